package app.match

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talnomex.android.R
import pub.fury.im.features.user.UserInfo

/**
 * "fakeCall" {userInfo}: a staged incoming call from the user, ringing until it is hung up or nobody
 * answers within [RING_SECONDS] ([FakeCallTimerContinuation] counts down and hangs up).
 */
class FakeCallPage : FakeCallUI() {
    override val layoutId: Int = R.layout.page_fake_call

    private var ringing = true

    override fun isCallActive(): Boolean = ringing

    override fun hangUp() {
        if (!ringing) return
        ringing = false
        if (isAdded) router.close(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val caller = arguments?.getParcelable<UserInfo>("userInfo")
        view.findViewById<TextView>(R.id.fakeCallName).text = caller?.displayName().orEmpty()
        view.findViewById<View>(R.id.fakeCallHangUp).setOnClickListener { hangUp() }
        launchTask { FakeCallTimerContinuation(this@FakeCallPage, RING_SECONDS).invokeSuspend() }
    }

    companion object {
        const val RING_SECONDS = 30
    }
}
