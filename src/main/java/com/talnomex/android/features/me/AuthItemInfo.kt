package com.talnomex.android.features.me

import com.google.gson.annotations.SerializedName

/** One verification's state: status 0 none, 1 pending, 2 passed, 3 rejected. */
data class AuthItemInfo(
    @JvmField @SerializedName("status") val status: Int = 0,
    @JvmField @SerializedName("is_passed") val passed: Boolean = false,
    @JvmField @SerializedName("is_pending") val pending: Boolean = false
) {
    fun isPassed(): Boolean = passed || status == 2

    fun isVerified(): Boolean = isPassed()

    fun isPending(): Boolean = pending || status == 1

    fun isRejected(): Boolean = status == 3

    /** Nothing sent for this check yet. */
    val isRequired: Boolean get() = status == 0 && !passed && !pending

    /** The check ended without a pass: a new submission is due. */
    val isComplete: Boolean get() = isRejected()

    /** Under review (as isPending). */
    val isAuditing: Boolean get() = isPending()
}
