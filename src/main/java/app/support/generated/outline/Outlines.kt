package app.support.generated.outline

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/** Helpers the Java models share. */
object Outlines {
    /** The property [name] (JVM getter [signature]) of [owner], for reading delegated properties from Java. */
    @JvmStatic
    fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int): KProperty<*> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

    @JvmStatic
    fun newStringBuilder(start: String): StringBuilder = StringBuilder(start)
}
