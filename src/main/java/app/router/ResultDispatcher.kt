package app.router

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Hands a page's result to whoever opened it, and closes the page. */
class ResultDispatcher(private val page: Fragment) {

    /** [key] names the page class the result belongs to. */
    fun dispatch(key: Class<*>, result: Any?) {
        require(key.isInstance(page)) { "${page.javaClass.name} dispatches a result of ${key.name}" }
        ViewModelProvider(page.requireActivity())[Router2::class.java].close(page, result)
    }

    fun post(key: Class<*>, result: Any?) = dispatch(key, result)
}
