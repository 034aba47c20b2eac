/*
 * No-argument callback that refreshes the given presenter's feed each time it is invoked.
 */
package app.discover.feed;

public final class FeedRefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        FeedPresenter.refreshFeed(presenter);
        return kotlin.Unit.INSTANCE;
    }

    public final FeedPresenter presenter;

    public FeedRefreshAction(FeedPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

}
