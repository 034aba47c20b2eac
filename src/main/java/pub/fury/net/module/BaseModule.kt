package pub.fury.net.module

import pub.fury.net.core.Module

/** The first module: nothing to set up beyond being first in the registry. */
class BaseModule : Module {
    override fun onRegister() {}
}
