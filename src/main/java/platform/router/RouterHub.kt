package platform.router

import android.os.Bundle
import app.router.Router2
import base.ui.route.ScreenFactory

/** The app's route table: route name to the factory of its page. */
class RouterHub private constructor() {

    private val routes = LinkedHashMap<String, ScreenFactory<*>>()

    /** Adds [routes]; a name registered again takes the later factory. */
    fun register(routes: Array<Pair<String, ScreenFactory<*>>>) {
        synchronized(this.routes) { routes.forEach { this.routes[it.first] = it.second } }
    }

    fun hasRoute(name: String): Boolean = find(name) != null

    fun find(name: String): ScreenFactory<*>? = synchronized(routes) { routes[name] }

    /** Sees every route before it opens; true means it took the route over and nothing opens. */
    fun interface Interceptor {
        fun intercept(router: Router2, route: String, args: Bundle): Boolean
    }

    companion object {
        private val instance = RouterHub()

        @JvmStatic
        var interceptor: Interceptor? = null

        @JvmStatic
        fun get(): RouterHub = instance
    }
}
