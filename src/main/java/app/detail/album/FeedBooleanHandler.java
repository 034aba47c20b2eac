/*
 * Adapts a two-argument Kotlin function call into UserDetailPage.refreshFeed on the page captured
 * at construction, passing the feed model and the boolean through and returning Unit.
 */
package app.detail.album;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedBooleanHandler extends Lambda implements Function2 {
    public final UserDetailPage $fragment;

    public FeedBooleanHandler(UserDetailPage fragment) {
        super(2);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke(Object feedsModel, Object bool) {
        FeedsModel feedsModel2 = (FeedsModel) feedsModel;
        // The unboxing cast means a null second argument throws instead of counting as false.
        boolean booleanValue = (Boolean) bool;
        UserDetailPage.refreshFeed(this.$fragment, feedsModel2, booleanValue);
        return Unit.INSTANCE;
    }
}
