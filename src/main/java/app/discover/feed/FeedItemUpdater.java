package app.discover.feed;

import app.widget.job.model.JobItem;
import kotlin.jvm.internal.Intrinsics;

public final class FeedItemUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    @Override
    public Object invoke(Object value) {
        JobItem $receiver = (JobItem) value;
        // The item must be non-null. Only its data reaches the source's presenter.
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        FeedPresenter.updateFeedItem(source.presenter, $receiver.data);
        return kotlin.Unit.INSTANCE;
    }

    public final FeedSource source;

    public FeedItemUpdater(FeedSource source) {
        super(1);
        this.source = source;
    }

}
