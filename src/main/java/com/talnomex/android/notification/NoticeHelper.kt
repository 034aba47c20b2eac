package com.talnomex.android.notification

import app.notify.AnimationHolder
import com.daimajia.androidanimations.library.YoYo

/** The notice bar's running animation and the time notices are stamped with. */
object NoticeHelper {

    var animation: YoYo.YoYoString?
        get() = AnimationHolder.animator
        set(value) {
            AnimationHolder.animator = value
        }

    val noticeTime: Long get() = AnimationHolder.startTime
}
