// Stand-in for the app's API server: the paths of the start's upgrade check and of the files the app downloads.
package standin.server

object HomeNavEndpoints {
    fun install(s: StandinServer) = with(s) {
        // guessed: named after the check that makes it (app.config.UpgradeApi.upgradeInfo); the offer holds when
        // its version is newer than the one the app runs
        route("config/upgrade_info") { c ->
            val offer = c.store.upgradeOffer
            val newer = offer != null && compareVersions(offer["version"].toString(), c.str("version")) > 0
            if (newer) offer else mapOf("upgrade_type" to 0, "version" to c.str("version"), "url" to null)
        }
        // guessed: an APK the app downloads (ads, the web page's "apk" call); its bytes are this answer
        route("download/app.apk") { c -> mapOf("file" to c.path) }
        // a file upload (app.upload.UploadApi): the server keeps the bytes under the url it answers
        route("upload/titan/file") { c ->
            val url = "https://files.example/${c.user.uid}/${c.store.uploads.size + 1}-${c.str("file.filename")}"
            c.store.uploads[url] = c.need("file").toByteArray(Charsets.ISO_8859_1)
            mapOf("url" to url)
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
