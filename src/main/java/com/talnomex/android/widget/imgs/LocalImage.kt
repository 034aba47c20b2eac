package com.talnomex.android.widget.imgs

/** An image on the device, as MediaStore lists it ([dateModified] in seconds). */
data class LocalImage(
    val id: Long,
    val path: String?,
    val name: String?,
    val size: Long,
    val dateModified: Long,
    val width: Long,
    val height: Long
)
