/*
 * Records a card image URL on the IdCardPage and shows it there. The page's frontSide flag chooses
 * both the field that keeps the URL, frontUrl or backUrl, and the image view that displays it.
 */
package app.auth.realname;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.AppResourceIds;
import app.util.AppUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class ShowCardImageTask extends Lambda implements Function0 {
    public final IdCardPage owner;
    public final String url;

    public ShowCardImageTask(IdCardPage idCardPage, String str) {
        super(0);
        this.owner = idCardPage;
        this.url = str;
    }

    @Override
    public Object invoke() {
        ImageView imageView;
        if (owner.frontSide) {
            owner.frontUrl = url;
        } else {
            owner.backUrl = url;
        }
        if (owner.frontSide) {
            imageView = (ImageView) owner.findCachedView(AppResourceIds.frontImage);
        } else {
            imageView = (ImageView) owner.findCachedView(AppResourceIds.backImage);
        }
        // If the page has no cached view, the URL is still recorded but nothing is loaded. The
        // image is center-cropped first and then given corners of 8 dp, converted to pixels.
        if (imageView != null) {
            AppUtils.findFragmentBinding(owner).load(url).transform(new CenterCrop(), new RoundedCorners(com.blankj.utilcode.util.SizeUtils.dp2px(8))).into(imageView);
        }
        return Unit.INSTANCE;
    }
}
