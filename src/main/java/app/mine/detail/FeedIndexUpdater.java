/*
 * Callback that forwards a FeedsModel and a numeric index, with the stored page, to
 * MineDetailPage.openFeedGallery.
 */
package app.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedIndexUpdater extends Lambda implements Function2 {
    public final MineDetailPage page;

    @Override
    public Object invoke(Object p1, Object p2) {
        FeedsModel feedsModel = (FeedsModel) p1;
        // Any Number is accepted and converted by intValue; a Long 3 becomes 3, and a Double 2.7
        // becomes 2.
        int index = ((Number) p2).intValue();
        MineDetailPage.openFeedGallery(this.page, feedsModel, index);
        return Unit.INSTANCE;
    }

    public FeedIndexUpdater(MineDetailPage page) {
        super(2);
        this.page = page;
    }
}
