package com.talnomex.android.features.kid

import pub.fury.lib.meta.Failure

/** Login stopped because teenager mode is on: the app goes to its intercept page instead. */
class TeenagerEnabledFailure : Failure("teenager mode enabled")
