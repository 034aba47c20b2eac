package app.support

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/** The property descriptions the Java holders pass to their view delegates. */
object Properties {
    /** The read-only property [name] of [owner], with JVM getter [signature]. */
    @JvmStatic
    fun property(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))
}
