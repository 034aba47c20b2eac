package app.discover.feed;

import com.talnomex.android.features.me.videobg.LocalVideo;

public final class LocalVideoSelectHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final LocalVideoPickListener owner;

    public LocalVideoSelectHandler(LocalVideoPickListener picker) {
        super(1);
        this.owner = picker;
    }

    @Override
    public Object invoke(Object value) {
        LocalVideo localVideo = (LocalVideo) value;
        // A null value is ignored, so the activity only receives a non-null video. The result is
        // kotlin.Unit.INSTANCE either way.
        if (localVideo != null) {
            DiscoverFeedActivity discoverFeedActivity = this.owner.activity;
            DiscoverFeedActivity.onLocalVideoSelected(discoverFeedActivity, localVideo);
        }
        return kotlin.Unit.INSTANCE;
    }
}
