/*
 * Reacts to each ad item posted to the discover ad data, which DiscoverPage observes for its view
 * lifecycle. For an item with a non-blank image URL, it inflates the floating ad button's stub,
 * loads the image into the button with Glide, restarts the page's shared notice animator on it,
 * and installs a click listener that carries the item.
 */
package app.discover.feed;

import android.view.ViewStub;

import androidx.lifecycle.Observer;

import com.daimajia.androidanimations.library.YoYo;
import com.talnomex.android.core.AdsItem;
import com.talnomex.android.widget.DraggableImageView;

import app.AppResourceIds;
import app.layout.OdinLayoutConfig;
import app.util.AppUtils;
import kotlin.text.StringsKt;

public final class AdLoadObserver<T> implements Observer {
    public final DiscoverPage this_adLoadObserver;

    public AdLoadObserver(DiscoverPage discoverPage) {
        this.this_adLoadObserver = discoverPage;
    }

    @Override
    public void onChanged(Object obj) {
        AdsItem adsItem = (AdsItem) obj;
        if (adsItem != null) {
            String str = adsItem.imageUrl;
            // A null item, or a null or blank image URL, leaves the view untouched, so a button
            // already shown stays as it was.
            if (!(str == null || StringsKt.isBlank(str))) {
                ViewStub viewStub = (ViewStub) this.this_adLoadObserver.getView().findViewById(AppResourceIds.adFabViewStub);
                if (viewStub != null) {
                    // A stub can inflate only once, and it leaves the hierarchy when it does, so
                    // later items find no stub and reuse the button already inflated.
                    viewStub.inflate();
                }
                DraggableImageView draggableImageView2 = (DraggableImageView) this.this_adLoadObserver.findCachedView(AppResourceIds.commonAdFabImage);
                if (draggableImageView2 != null) {
                    AppUtils.glideWith(draggableImageView2).load(adsItem.imageUrl).into(draggableImageView2);

                    // The running animation is stopped before the new one is stored, so two
                    // animations never run on the button at once.
                    YoYo.YoYoString yoyostring2 = this.this_adLoadObserver.noticeAnimator;
                    if (yoyostring2 != null) {
                        yoyostring2.stop();
                    }
                    this.this_adLoadObserver.noticeAnimator = null;

                    this.this_adLoadObserver.noticeAnimator = AdFabAnimator.animateFab(draggableImageView2);
                    draggableImageView2.setOnClickListener(new AdClickListener(draggableImageView2, true, draggableImageView2, 500L, this, adsItem));
                }
            }
        }
    }


}
