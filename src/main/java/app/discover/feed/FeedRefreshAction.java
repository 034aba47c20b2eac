package app.discover.feed;

public final class FeedRefreshAction extends j0.t.d.l implements j0.t.c.a {
    @Override
    public Object b() {
        // Each call refreshes the feed of the captured presenter.
        FeedPresenter.refreshFeed(presenter);
        return j0.m.a;
    }

    public final FeedPresenter presenter;

    public FeedRefreshAction(FeedPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

}
