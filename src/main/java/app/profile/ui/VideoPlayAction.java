/*
 * Opens the "videoPlay" route for a tapped feed video and passes only the video's full URL, under
 * the key "video_url".
 */
package app.profile.ui;

import com.talnomex.android.features.discover.FeedsModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.router.Router2;
import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;

import pub.fury.im.features.user.VideoInfo;

public final class VideoPlayAction extends Lambda implements Function2 {
    public final UserDetailFragment page;

    public VideoPlayAction(UserDetailFragment page) {
        super(2);
        this.page = page;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        FeedsModel feedsModel = (FeedsModel) o;
        VideoInfo videoInfo = (VideoInfo) o1;
        // The route is opened through the router of the owning UserDetailFragment, obtained with
        // the static routerOf.
        Router2 router = UserDetailFragment.routerOf(this.page);
        String fullUrl = videoInfo.getFullUrl();
        // A null URL is sent as an empty string, so the map value is never null.
        String url = fullUrl == null ? "" : fullUrl;
        ChatUtilsKt.openUrlWithDefaults(router, "videoPlay", AppUtils.singletonMapOf(new Pair<>("video_url", url)), null, null, 12, null);
        return Unit.INSTANCE;
    }
}
