package app.home

import androidx.fragment.app.Fragment
import app.router.Router2

/** The router's current page as a [T], null when there is none or it is another kind. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> Router2.getCurrent(): T? = current as? T
