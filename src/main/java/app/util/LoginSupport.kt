package app.util

import android.content.Context
import app.router.Router2
import kotlinx.serialization.json.Json

/** The JSON format of arguments the pages hand each other as text. */
val idJsonEncoder: Json = Json { ignoreUnknownKeys = true }

/** [text] with its agreement and privacy titles as links. */
fun textSpan(context: Context, router: Router2?, text: String): CharSequence = buildTermsSpan(context, router, text)

/** Shows the string [resId] in a toast. */
fun Context?.notify(resId: Int, isLong: Boolean = false) = notify(this?.getString(resId), isLong)
