package pub.fury.net.module

import pub.fury.net.core.Module

/** The network stack: [ApiModule] has configured the client by the time this one registers. */
class NetworkModule : Module {
    override fun onRegister() {}
}
