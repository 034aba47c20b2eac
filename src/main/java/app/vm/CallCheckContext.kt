package app.vm

import android.content.Context

/** What a call's eligibility check is asked with: where the call starts and whether it may show its tips. */
class CallCheckContext(val context: Context, val showDialog: Boolean)
