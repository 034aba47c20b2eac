/*
 * Callback taking an optional Pair whose first Boolean is recorded, through the page's profile
 * model, as the liked state for the stored feed's id.
 */
package app.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedFlagUpdater extends Lambda implements Function1 {
    public final FeedsModel feed;
    public final MineDetailPage page;

    @Override
    public Object invoke(Object p1) {
        Pair pair = (Pair) p1;
        // A null pair records nothing, and the call still returns Unit.
        if (pair != null) {
            boolean liked = ((Boolean) pair.component1()).booleanValue();
            ((Boolean) pair.component2()).booleanValue();
            MineDetailPage.getProfileModel(this.page).setFeedLiked(this.feed.feedId, liked);
        }
        return Unit.INSTANCE;
    }

    /**
     * The page and the feed are captured once, so every invocation updates the same feedId.
     */
    public FeedFlagUpdater(MineDetailPage page, FeedsModel feedsModel) {
        super(1);
        this.page = page;
        this.feed = feedsModel;
    }
}
