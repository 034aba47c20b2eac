package app.util

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches [block] in this scope. */
fun CoroutineScope.startAsync(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

/** The "add a photo" cell of an album grid: a plus sign; a tap runs [onClick]. */
fun createAddImageView(context: Context, onClick: () -> Unit): View = ImageView(context).apply {
    scaleType = ImageView.ScaleType.CENTER
    setImageResource(android.R.drawable.ic_input_add)
    setOnClickListener { onClick() }
}

/** An image picked from the gallery: [uri] and its string form [path]. */
class PickedImage(val uri: Uri) {
    val path: String get() = uri.toString()
}

/** Opens the gallery picker; the first picked image goes to [onPicked]. */
fun Router2.uploadPickedImage(context: Context, onPicked: PickedImage.() -> Unit) =
    openGallery(this, context) { selection -> selection.first?.let { PickedImage(it).onPicked() } }

/** Runs [block] once the user's level unlocks function [code]; else the level notice is shown. */
fun requirePermission(activity: FragmentActivity?, code: Int, block: suspend () -> Unit): Job? =
    AppUtils.checkAuthAndRun(activity, code, block)
