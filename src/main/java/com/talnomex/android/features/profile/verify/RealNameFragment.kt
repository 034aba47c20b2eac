package com.talnomex.android.features.profile.verify

import android.content.Intent

/**
 * A page that runs the real-name verification: the host hands it the `talnomex://real_name_verify`
 * link the verification returns with.
 */
interface RealNameFragment {
    fun onVerifyResult(intent: Intent)
}
