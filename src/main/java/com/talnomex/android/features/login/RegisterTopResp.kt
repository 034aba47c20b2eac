/*
 * Holds the register page's carousel list as Gson reads it, with a hand-written kotlinx serializer
 * for each entry. Gson fills the fields by their SerializedName keys, and the companion's
 * serializer() gives the kotlinx runtime an object that writes and reads those same two keys.
 */
package com.talnomex.android.features.login

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The register page's carousel entries (settings/simple_list). */
data class RegisterTopResp(@JvmField @SerializedName("list") val list: List<RegisterTopModal>? = null)

/** One carousel entry: a picture and a line of text. */
data class RegisterTopModal(
    @JvmField @SerializedName("image_url") val imageUrl: String? = null,
    @JvmField @SerializedName("content") val content: String? = null
) {
    companion object {
        /**
         * Serializer is private, so this function is the only way callers reach it.
         */
        fun serializer(): KSerializer<RegisterTopModal> = Serializer
    }

    /** Encodes as {"image_url": …, "content": …}, the shape the carousel argument carries. */
    private object Serializer : KSerializer<RegisterTopModal> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("RegisterTopModal") {
            // The element order fixes the indexes: image_url is 0 and content is 1, as serialize
            // and deserialize expect.
            element<String?>("image_url")
            element<String?>("content")
        }

        override fun serialize(encoder: Encoder, value: RegisterTopModal) = encoder.encodeStructure(descriptor) {
            // A null field is left out instead of being written as null, so an entry with only an
            // image writes just image_url.
            value.imageUrl?.let { encodeStringElement(descriptor, 0, it) }
            value.content?.let { encodeStringElement(descriptor, 1, it) }
        }

        override fun deserialize(decoder: Decoder): RegisterTopModal = decoder.decodeStructure(descriptor) {
            var imageUrl: String? = null
            var content: String? = null
            while (true) {
                // Elements may arrive in any order or be missing, and a missing one stays null.
                // Any index other than 0, 1 or DECODE_DONE throws IllegalStateException.
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> imageUrl = decodeStringElement(descriptor, 0)
                    1 -> content = decodeStringElement(descriptor, 1)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("unexpected index $i")
                }
            }
            RegisterTopModal(imageUrl, content)
        }
    }
}
