/*
 * Coroutine body that opens the gallery viewer for a pressed media item. It collects the URL of
 * each MediaItem in the view model's image list. It then works out the pressed item's position
 * counting only media items and routes to gallery with the URL list, an empty thumbnail list and
 * that index. The image list is read once for the URLs and again for the index.
 */
package app.gallery.edit;

import app.chat.session.ChatUtilsKt;
import app.discover.feed.MediaItem;
import app.discover.feed.VideoModel;
import app.router.Router2;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.talnomex.android.features.me.gallery.EditGalleryFragment$onImagePressed$1", f = "EditGalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class ImagePressedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment that provides the view models, the router and the image list.
    public final EditGalleryFragment fragment;
    // Item that was pressed; it is found in the list with indexOf, so it is matched by equals.
    public final MediaItem item;

    public ImagePressedContinuation(EditGalleryFragment editGalleryFragment, MediaItem mediaItem, Continuation completion) {
        super(2, completion);
        this.fragment = editGalleryFragment;
        this.item = mediaItem;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new ImagePressedContinuation(this.fragment, this.item, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new ImagePressedContinuation(this.fragment, this.item, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        Iterable images = (List<VideoModel>) EditGalleryFragment.viewModelOf(this.fragment).images.getValue();
        Collection urls;
        // When there is no image list yet, the URL list is empty.
        if (images != null) {
            ArrayList mediaItems = new ArrayList<>();
            // Entries that are not MediaItem are dropped, so the URLs cover only media items, in
            // list order.
            for (Object element : images) {
                if (element instanceof MediaItem) {
                    mediaItems.add(element);
                }
            }
            urls = new ArrayList<>(AppUtils.sizeOrDefault(mediaItems, 10));
            Iterator it = mediaItems.iterator();
            while (it.hasNext()) {
                String url = ((MediaItem) it.next()).getUrl();
                // A media item without a URL keeps its slot as an empty string, so URL positions
                // stay aligned with media-item positions and the index below still points at the
                // right entry.
                if (url == null) {
                    url = "";
                }
                urls.add(url);
            }
        } else {
            urls = EmptyList.INSTANCE;
        }
        EmptyList thumbnails = EmptyList.INSTANCE;
        List<VideoModel> items = this.fragment.getViewModel().images.getValue();
        int index;
        if (items != null) {
            // If the item is absent, indexOf gives -1, the loop runs zero times and -1 is passed
            // on as the index.
            int position = items.indexOf(this.item);
            int indexOf = position;
            // The URL list holds only MediaItem entries, so skip others before the pressed item.
            for (int i = 0; i < position; i++) {
                if (!(((Object) items.get(i)) instanceof MediaItem)) {
                    indexOf--;
                }
            }
            // Example: for items [media A, header, media B] with B pressed at position 2, one
            // non-media entry comes before it, so the index is 1, the slot of B's URL.
            index = new Integer(indexOf);
        } else {
            // With no list, the index defaults to 0.
            index = 0;
        }
        Router2 router = this.fragment.getRouter();
        Pair[] pairs = new Pair[3];
        // The URL and thumbnail collections are copied into new ArrayList values before being
        // placed in the route arguments.
        ArrayList urlList = new ArrayList<>(urls);
        pairs[0] = new Pair<>("urls", urlList);
        ArrayList thumbnailList = new ArrayList<>(thumbnails);
        pairs[1] = new Pair<>("thumbnails", thumbnailList);
        Integer indexValue = new Integer(index);
        pairs[2] = new Pair<>("index", indexValue);
        // Opens the route named gallery with the urls, thumbnails and index arguments.
        ChatUtilsKt.openUrlWithDefaults(router, "gallery", AppUtils.mapOfPairs(pairs), null, null, 12, null);
        return Unit.INSTANCE;
    }
}
