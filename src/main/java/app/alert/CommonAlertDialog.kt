package app.alert

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.router.Router2
import com.bumptech.glide.Glide
import com.talnomex.android.features.alert.CommonAlertInfo
import android.app.Activity
import core.ui.dialog.BaseDialogFragment

/**
 * Route "commonAlert" (args alertInfo, image_overlay): a pop-up with a picture, a text and one
 * button. The button closes it with the button's link as the result; the close mark with none.
 */
class CommonAlertDialog : BaseDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.dialog_common_alert

    val info: CommonAlertInfo?
        get() = arguments?.getSerializable("alertInfo") as? CommonAlertInfo

    override fun initView() {
        val view = requireView()
        val info = info
        val image = view.requireViewById<ImageView>(R.id.alertImage)
        val desc = view.requireViewById<TextView>(R.id.alertDesc)
        val button = view.requireViewById<Button>(R.id.alertButton)
        if (info?.imageUrl.isNullOrEmpty()) image.visibility = View.GONE else Glide.with(image).load(info?.imageUrl).into(image)
        // image_overlay: the text sits on the picture instead of under it.
        if (arguments?.getBoolean("image_overlay") == true) desc.setBackgroundColor(0x66000000)
        desc.text = info?.desc
        button.text = info?.bottomBtnText
        button.visibility = if (info?.bottomBtnText.isNullOrEmpty()) View.GONE else View.VISIBLE
        button.setOnClickListener(AlertButtonListener(button, true, button, 500L, this, info?.imageUrl, image, 0, desc, button))
        view.requireViewById<View>(R.id.alertClose).setOnClickListener { close(null) }
    }

    companion object {
        @JvmStatic
        fun getRouter(host: CommonAlertDialog): Router2 = host.getRouter()
    }
}

/** What to do with the alert's result (the link its button chose): open it. */
fun commonAlertBlock(url: String, router: Router2): (Activity) -> Unit = {
    router.openUrl(url)
}
