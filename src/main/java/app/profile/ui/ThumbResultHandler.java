/*
 * Applies the result returned by the feed image gallery to the user detail page. A null result is
 * ignored. Otherwise the pair's first boolean is recorded as the like state for this feed's id,
 * and the second decides whether the page's view model refreshes.
 */
package app.profile.ui;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThumbResultHandler extends Lambda implements Function1 {
    public final FeedGalleryAction action;
    public final FeedsModel feedsModel;

    public ThumbResultHandler(FeedGalleryAction action, FeedsModel feedsModel) {
        super(1);
        this.action = action;
        this.feedsModel = feedsModel;
    }

    @Override
    public Object invoke(Object o) {
        Pair result = (Pair) o;
        if (result != null) {
            // Both members are unboxed directly, so each must be a non-null Boolean.
            boolean thumbedUp = (Boolean) result.getFirst();
            boolean needsRefresh = (Boolean) result.getSecond();
            // The feed id comes from the feed captured when the gallery was opened, not from the
            // result.
            UserDetailFragment.thumbStateOf(this.action.page).markThumbUp(this.feedsModel.feedId, thumbedUp);
            if (needsRefresh) {
                this.action.page.getViewModel().refresh();
            }
        }
        return Unit.INSTANCE;
    }
}
