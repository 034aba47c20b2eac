/*
 * Two-argument callback that casts its arguments to a FeedsModel and a Boolean and passes both,
 * with the stored page, to MineDetailPage.updateFeedState, returning Unit.
 */
package app.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FeedBooleanUpdater extends Lambda implements Function2 {
    public final MineDetailPage page;

    @Override
    public Object invoke(Object p1, Object p2) {
        FeedsModel feedsModel = (FeedsModel) p1;
        // Unboxing throws if p2 is null, and the cast throws if p2 is not a Boolean.
        boolean liked = ((Boolean) p2).booleanValue();
        MineDetailPage.updateFeedState(this.page, feedsModel, liked);
        return Unit.INSTANCE;
    }

    public FeedBooleanUpdater(MineDetailPage page) {
        super(2);
        this.page = page;
    }
}
