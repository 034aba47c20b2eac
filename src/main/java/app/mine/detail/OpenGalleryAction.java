/*
 * Opens the "gallery" route for a list of photos. Each PhotoInfo is mapped to its full-size URL
 * and its small URL, keeping list order so both lists line up by index. The two lists and the
 * starting index are then sent through the stored page's navigator.
 */
package app.mine.detail;

import java.util.ArrayList;
import java.util.List;

import app.chat.session.ChatUtilsKt;
import app.router.Router2;
import app.util.AppUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.features.user.PhotoInfo;

public final class OpenGalleryAction extends Lambda implements Function2 {
    public final MineDetailPage page;

    @Override
    public Object invoke(Object p1, Object p2) {
        Iterable<PhotoInfo> list = (List<PhotoInfo>) p1;
        int index = ((Number) p2).intValue();
        ArrayList urls = new ArrayList();
        ArrayList fullUrls = new ArrayList(AppUtils.sizeOrDefault(list, 10));
        for (PhotoInfo photo : list) {
            String fullUrl = photo.fullUrl;
            // A missing full URL becomes an empty string, so both lists keep the same length and
            // indexes; small URLs are added as they are, null included.
            fullUrls.add(fullUrl == null ? "" : fullUrl);
        }
        urls.addAll(fullUrls);
        ArrayList thumbnails = new ArrayList();
        ArrayList smallUrls = new ArrayList(AppUtils.sizeOrDefault(list, 10));
        for (PhotoInfo photo : list) {
            smallUrls.add(photo.smallUrl);
        }
        thumbnails.addAll(smallUrls);
        Router2 navigator = MineDetailPage.getNavigator(this.page);
        Pair[] params = new Pair[3];
        params[0] = new Pair("urls", urls);
        params[1] = new Pair("thumbnails", thumbnails);
        // The index is passed through as given; for five photos and an index of 2, the route gets
        // two five-entry lists and index 2.
        params[2] = new Pair("index", Integer.valueOf(index));
        ChatUtilsKt.openUrlWithDefaults(navigator, "gallery", AppUtils.mapOfPairs(params), null, null, 12, null);
        return Unit.INSTANCE;
    }

    public OpenGalleryAction(MineDetailPage page) {
        super(2);
        this.page = page;
    }
}
