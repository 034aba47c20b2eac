package app.discover.feed;

import com.talnomex.android.features.me.videobg.LocalVideo;

public final class LocalVideoSelectHandler extends j0.t.d.l implements j0.t.c.l {
    public final LocalVideoPickListener owner;

    public LocalVideoSelectHandler(LocalVideoPickListener picker) {
        super(1);
        this.owner = picker;
    }

    @Override
    public Object i(Object value) {
        LocalVideo localVideo = (LocalVideo) value;
        // A null value is ignored, so the activity only receives a non-null video. The result is
        // j0.m.a either way.
        if (localVideo != null) {
            DiscoverFeedActivity discoverFeedActivity = this.owner.activity;
            DiscoverFeedActivity.onLocalVideoSelected(discoverFeedActivity, localVideo);
        }
        return j0.m.a;
    }
}
