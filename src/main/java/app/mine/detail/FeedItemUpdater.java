/*
 * Callback that takes a FeedsModel and passes its userInfo, with the stored page, to
 * MineDetailPage.showUserInfo.
 */
package app.mine.detail;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedItemUpdater extends Lambda implements Function1 {
    public final MineDetailPage page;

    @Override
    public Object invoke(Object p1) {
        FeedsModel feedsModel = (FeedsModel) p1;
        // A null argument throws here when userInfo is read.
        MineDetailPage.showUserInfo(this.page, feedsModel.userInfo);
        return Unit.INSTANCE;
    }

    public FeedItemUpdater(MineDetailPage page) {
        super(1);
        this.page = page;
    }
}
