package imkit.call.manager

import imkit.IMSdk
import imkit.host.ImCallback

/** Keeps the running call in step with the IM session: a lost session ends the call. */
object CallSignalSync : ImCallback {

    fun attach() {
        IMSdk.addCallback(this)
    }

    fun detach() {
        IMSdk.removeCallback(this)
    }

    override fun onAuthInvalidated() {
        CallManager.service?.finish()
    }
}
