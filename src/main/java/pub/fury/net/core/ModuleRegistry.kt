package pub.fury.net.core

/** A part of the app's setup that the application hands to [ModuleRegistry] at start. */
interface Module {
    /** Sets the module up; called once, when it is registered. */
    fun onRegister()
}

/** Keeps the app's modules and sets each up as it comes in, in order. */
object ModuleRegistry {

    private val modules = ArrayList<Module>()

    fun register(module: Module) {
        synchronized(modules) { modules.add(module) }
        module.onRegister()
    }

    fun install(module: Module) = register(module)
}
