/*
 * Two-argument callback that forwards a feed model and a position to
 * UserDetailPage.openFeedImageGallery on the captured page.
 */
package app.detail.album;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedPositionHandler extends Lambda implements Function2 {
    public final UserDetailPage $fragment;

    public FeedPositionHandler(UserDetailPage fragment) {
        super(2);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke(Object feedsModel, Object num) {
        FeedsModel feedsModel2 = (FeedsModel) feedsModel;
        // The position may arrive as any boxed Number and is narrowed with intValue, so a Long or
        // Double is truncated, not rejected.
        int intValue = ((Number) num).intValue();
        UserDetailPage.openFeedImageGallery(this.$fragment, feedsModel2, intValue);
        return Unit.INSTANCE;
    }
}
