package app.conversation

import app.gallery.GalleryRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the image of [request] in the chat session it was picked for (the photo button's job). */
class GalleryLaunchCoroutine(
    @Suppress("UNUSED_PARAMETER") caller: Any?,
    private val request: GalleryRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = request.page.onImageSelected(request.context, request.path)
}
