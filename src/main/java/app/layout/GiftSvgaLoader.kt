package app.layout

import android.os.Handler
import android.os.Looper
import app.config.AppConfigHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads SVGA effects into an [SVGAImageView]: an "http…" name is fetched as a URL, any other is an
 * asset. [onLoaded] gets the item (null when it failed, after [onError]); the view plays it unless
 * [loadOnly]. URL items are kept, so a gift effect loaded once (or by [load] with no arguments,
 * which fetches every gift of the config) plays again without a fetch.
 */
object GiftSvgaLoader {

    private val cache = ConcurrentHashMap<String, SVGAVideoEntity>()
    private val main = Handler(Looper.getMainLooper())

    private fun isUrl(name: String) = name.startsWith("http://") || name.startsWith("https://")

    fun load(
        view: SVGAImageView,
        assetName: String,
        onLoaded: ((SVGAVideoEntity?) -> Unit)? = null,
        onError: (() -> Unit)? = null,
        loadOnly: Boolean = false
    ) {
        val parser = SVGAParser.shareParser()
        parser.init(view.context)
        val cached = cache[assetName]
        if (cached != null) {
            main.post { show(view, cached, onLoaded, loadOnly) }
            return
        }
        val completion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (isUrl(assetName)) cache[assetName] = videoItem
                show(view, videoItem, onLoaded, loadOnly)
            }

            override fun onError() {
                onError?.invoke()
                onLoaded?.invoke(null)
            }
        }
        if (isUrl(assetName)) parser.decodeFromURL(URL(assetName), completion)
        else parser.decodeFromAssets(assetName, completion)
    }

    fun load(view: SVGAImageView, assetName: String, onLoaded: (SVGAVideoEntity?) -> Unit) =
        load(view, assetName, onLoaded, null, false)

    /** Java callers' form of [load] with defaults: [mask] 2, 4, 8 leave onLoaded, onError, loadOnly to their defaults. */
    @JvmStatic
    fun `load$default`(
        loader: GiftSvgaLoader,
        view: SVGAImageView,
        assetName: String,
        onLoaded: ((SVGAVideoEntity?) -> Unit)?,
        onError: (() -> Unit)?,
        loadOnly: Boolean,
        mask: Int
    ) = loader.load(
        view,
        assetName,
        if (mask and 2 != 0) null else onLoaded,
        if (mask and 4 != 0) null else onError,
        if (mask and 8 != 0) false else loadOnly
    )

    /** Fetches the SVGA effect of every gift of the config, so later plays need no fetch. */
    fun load() {
        AppConfigHolder.gifts.mapNotNull { it.svgaUrl }.filter { isUrl(it) && !cache.containsKey(it) }.forEach { url ->
            SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    cache[url] = videoItem
                }

                override fun onError() {}
            })
        }
    }

    fun play(
        view: SVGAImageView,
        assetName: String,
        onLoaded: ((SVGAVideoEntity?) -> Unit)?,
        onError: (() -> Unit)?,
        loadOnly: Boolean
    ) = load(view, assetName, onLoaded, onError, loadOnly)

    /** Plays again what [view] has loaded. */
    fun play(view: SVGAImageView) = startAnimation(view)

    fun startAnimation(view: SVGAImageView) {
        view.startAnimation()
    }

    fun SVGAImageView.loadUrl(url: String?) {
        if (!url.isNullOrEmpty()) load(this, url)
    }

    fun SVGAImageView.loadAsset(name: String) = load(this, name)

    private fun show(view: SVGAImageView, item: SVGAVideoEntity, onLoaded: ((SVGAVideoEntity?) -> Unit)?, loadOnly: Boolean) {
        view.setVideoItem(item)
        onLoaded?.invoke(item)
        if (!loadOnly) view.startAnimation()
    }
}
