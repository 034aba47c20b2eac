package app.web

import android.content.Intent
import android.net.Uri

/** An intent that opens [url] (a web or app link) in whatever handles it. */
fun urlToIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
