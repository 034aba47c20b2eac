package com.talnomex.android.features.kid

import pub.fury.lib.meta.Failure

/** Login stops here: teenager mode is on (pref "teenager_mode"). */
class TeenagerEnabledFailure : Failure("teenager mode is on")
