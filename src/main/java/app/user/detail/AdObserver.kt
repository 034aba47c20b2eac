/*
 * Turns each ad emission into a draggable floating image on the user page: a null ad or a blank
 * image URL is ignored, otherwise the image is loaded with Glide, animated and made clickable for
 * that ad.
 */
package app.user.detail

import android.view.ViewStub
import androidx.lifecycle.Observer
import app.layout.OdinLayoutConfig
import app.layout.startTada
import com.bumptech.glide.Glide
import com.talnomex.android.R
import com.talnomex.android.core.AdsItem
import com.talnomex.android.widget.DraggableImageView

class AdObserver(val userPage: UserPage) : Observer<AdsItem?> {
    override fun onChanged(ad: AdsItem?) {
        if (ad == null) return
        val pic = ad.imageUrl
        if (pic == null || pic.isBlank()) return
        userPage.view!!.findViewById<ViewStub>(R.id.adFabViewStub)?.inflate()
        val imageView = userPage.findViewByIdCached(R.id.commonAdFabImage) as DraggableImageView?
        if (imageView != null) {
            Glide.with(imageView).load(ad.imageUrl).into(imageView)
            // Stopping the previous tada first keeps only one animation running across repeated
            // emissions.
            userPage.adAnimation?.stop()
            userPage.adAnimation = null
            userPage.adAnimation = OdinLayoutConfig.startTada(imageView)
            imageView.setOnClickListener(AdClickListener(imageView, true, imageView, 500L, this, ad))
        }
    }
}
