package pub.fury.net.module

import pub.fury.net.core.Module

/** The FileProvider authority the app shares files under (the manifest declares the provider). */
class FileProviderModule(val authority: String) : Module {
    override fun onRegister() {}
}
