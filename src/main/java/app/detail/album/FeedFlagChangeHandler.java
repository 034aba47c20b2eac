/*
 * Reacts to a pair of booleans for one captured feed. The first value is written into the page's
 * feed view model as that feed's state, keyed by feedId. The second decides whether the view model
 * is then refreshed.
 */
package app.detail.album;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedFlagChangeHandler extends Lambda implements Function1 {
    public final FeedsModel $feedsModel;
    public final UserDetailPage $fragment;

    public FeedFlagChangeHandler(UserDetailPage fragment, FeedsModel feedsModel) {
        super(1);
        this.$fragment = fragment;
        this.$feedsModel = feedsModel;
    }

    @Override
    public Object invoke(Object pair) {
        Pair pair2 = (Pair) pair;
        // A null pair is ignored, so neither the state update nor the refresh happens.
        if (pair2 != null) {
            boolean booleanValue = (Boolean) pair2.getFirst();
            boolean booleanValue2 = (Boolean) pair2.getSecond();
            UserDetailPage.feedViewModelOf(this.$fragment).updateFeedState(this.$feedsModel.feedId, booleanValue);
            if (booleanValue2) {
                UserDetailPage.feedViewModelOf(this.$fragment).refresh();
            }
        }
        return Unit.INSTANCE;
    }
}
