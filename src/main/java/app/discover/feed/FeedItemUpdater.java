package app.discover.feed;

import app.widget.job.model.JobItem;
import j0.t.d.k;

public final class FeedItemUpdater extends j0.t.d.l implements j0.t.c.l {

    @Override
    public Object i(Object value) {
        JobItem $receiver = (JobItem) value;
        // The item must be non-null. Only its data reaches the source's presenter.
        k.e($receiver, "$receiver");
        FeedPresenter.updateFeedItem(source.presenter, $receiver.data);
        return j0.m.a;
    }

    public final FeedSource source;

    public FeedItemUpdater(FeedSource source) {
        super(1);
        this.source = source;
    }

}
