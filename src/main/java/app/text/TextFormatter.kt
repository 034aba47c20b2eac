package app.text

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/** Small text helpers of the feed cards, and the property handles their view holders index. */
object TextFormatter {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first.orEmpty() + second.orEmpty()

    @JvmStatic
    fun builderOf(start: String?): StringBuilder = StringBuilder(start.orEmpty())

    /** The handle of property [name] (JVM getter [signature]) of [owner], as delegates are read by. */
    @JvmStatic
    fun property1(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

    /** The store of the fragment's activity, for view models shared by its pages. */
    @JvmStatic
    fun activityViewModelStore(fragment: Fragment, @Suppress("UNUSED_PARAMETER") what: String, @Suppress("UNUSED_PARAMETER") store: String): ViewModelStore =
        fragment.requireActivity().viewModelStore

    /** The default view-model factory of the fragment's activity. */
    @JvmStatic
    fun activityViewModelFactory(fragment: Fragment, @Suppress("UNUSED_PARAMETER") what: String): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
