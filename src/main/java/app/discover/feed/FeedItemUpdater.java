/*
 * Callback that takes a feed item and shows that item's author information on the given detail
 * page.
 */
package app.discover.feed;

import app.mine.detail.MineDetailPage;
import com.talnomex.android.features.discover.FeedsModel;
import kotlin.jvm.internal.Intrinsics;

public final class FeedItemUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    @Override
    public Object invoke(Object value) {
        FeedsModel $receiver = (FeedsModel) value;
        // The item must be non-null. Only its author reaches the page's more action.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // Only userInfo is read from the item, so its other fields do not affect what the page
        // shows.
        MineDetailPage.showUserInfo(source, $receiver.userInfo);
        return kotlin.Unit.INSTANCE;
    }

    public final MineDetailPage source;

    public FeedItemUpdater(MineDetailPage source) {
        super(1);
        this.source = source;
    }

}
