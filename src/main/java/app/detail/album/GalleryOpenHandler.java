/*
 * Opens the gallery route for a list of photos at a starting position. The photo list is walked
 * twice, once for full-size URLs and once for small URLs. The two lists and the index go into an
 * argument map under the keys urls, thumbnails and index. That map goes to
 * ChatUtilsKt.openUrlWithDefaults with the router taken from the page.
 */
package app.detail.album;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.router.Router2;
import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.features.user.PhotoInfo;

public final class GalleryOpenHandler extends Lambda implements Function2 {
    public final UserDetailPage $fragment;

    public GalleryOpenHandler(UserDetailPage fragment) {
        super(2);
        this.$fragment = fragment;
    }

    @Override
    public Object invoke(Object list, Object num) {
        List<? extends PhotoInfo> list2 = (List<? extends PhotoInfo>) list;
        int intValue = ((Number) num).intValue();
        ArrayList arrayList = new ArrayList();
        Iterable iterable = list2;
        // The capacity comes from AppUtils.sizeOrDefault with 10 passed in; it only affects
        // allocation, since an ArrayList grows as items are added.
        ArrayList arrayList2 = new ArrayList(AppUtils.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String str = ((PhotoInfo) it.next()).fullUrl;
            // A missing full URL becomes an empty string, so urls keeps one entry per photo and
            // stays aligned by position with thumbnails.
            if (str == null) {
                str = "";
            }
            arrayList2.add(str);
        }
        arrayList.addAll(arrayList2);
        List arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList(AppUtils.sizeOrDefault(iterable, 10));
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            // Small URLs are copied as they are, so thumbnails can hold nulls where urls holds
            // empty strings.
            arrayList4.add(((PhotoInfo) it2.next()).smallUrl);
        }
        arrayList3.addAll(arrayList4);
        Router2 router = UserDetailPage.routerOf(this.$fragment);
        Pair[] pairs = new Pair[3];
        pairs[0] = new Pair("urls", arrayList);
        pairs[1] = new Pair("thumbnails", arrayList3);
        Integer index = intValue;
        pairs[2] = new Pair("index", index);
        // 12 is the mask of arguments left at their default values
        ChatUtilsKt.openUrlWithDefaults(router, "gallery", AppUtils.mapOfPairs(pairs), null, null, 12, null);
        return Unit.INSTANCE;
    }
}
