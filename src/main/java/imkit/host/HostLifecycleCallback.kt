package imkit.host

import imkit.IMSdk
import pub.fury.im.imsdk.impl.IMLifecycleObserver

/** Reconnects the IM client when the app comes to the foreground. */
class HostLifecycleCallback(private val host: HostViewModel) : IMLifecycleObserver.Callback {

    override fun onForeground() {
        if (IMSdk.start()) host.chatVM?.requestWithDefaults(false) {}
    }

    override fun onBackground() {}

    override fun equals(other: Any?): Boolean = other is HostLifecycleCallback && other.host === host

    override fun hashCode(): Int = System.identityHashCode(host)
}
