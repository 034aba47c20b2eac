/*
 * Opens the image gallery for one feed when one of its images is tapped. invoke builds two
 * parallel lists from feedsModel.images: full-size URLs, with null replaced by an empty string,
 * and small URLs, kept as they are. It then picks the user id to pass and sends everything to the
 * "feedImageGallery" route, together with the feed's like count, id, like state and chat
 * permission. A ThumbResultHandler bound to this action and the feed receives the gallery's
 * result.
 */
package app.profile.ui;

import com.talnomex.android.features.discover.FeedsModel;

import app.router.Router2;
import app.chat.session.ChatUtilsKt;
import app.login.SessionUtils;
import app.util.AppUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import pub.fury.im.features.user.PhotoInfo;

public final class FeedGalleryAction extends Lambda implements Function2 {
    public final UserDetailFragment page;

    public FeedGalleryAction(UserDetailFragment page) {
        super(2);
        this.page = page;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        FeedsModel feedsModel = (FeedsModel) o;
        // Position of the tapped image, forwarded as "index" so the gallery opens on that image.
        int index = ((Number) o1).intValue();
        ArrayList urls = new ArrayList<>();
        Iterable images = feedsModel.images;
        Collection collection;
        if (images != null) {
            ArrayList fullUrls = new ArrayList<>(AppUtils.sizeOrDefault(images, 10));
            collection = fullUrls;
            for (PhotoInfo info : (Iterable<PhotoInfo>) images) {
                String fullUrl = info.fullUrl;
                if (fullUrl == null) {
                    // A null full URL becomes "" rather than being dropped, which keeps urls
                    // aligned index by index with the images.
                    fullUrl = "";
                }
                fullUrls.add(fullUrl);
            }
        } else {
            collection = Collections.emptyList();
        }
        urls.addAll(collection);
        ArrayList thumbnails = new ArrayList<>();
        Iterable thumbnailImages = feedsModel.images;
        if (thumbnailImages != null) {
            ArrayList smallUrls = new ArrayList<>(AppUtils.sizeOrDefault(thumbnailImages, 10));
            for (PhotoInfo info : (Iterable<PhotoInfo>) thumbnailImages) {
                // Small URLs are added even when null, so both lists hold one entry per image in
                // the same order; with no images both lists stay empty.
                smallUrls.add(info.smallUrl);
            }
            thumbnails.addAll(smallUrls);
        }

        // No user id is passed for the current user or users of the same gender
        long userId;
        // A null session uid counts as a different user. Example with differing genders: session
        // uid 42 and author uid 7 gives 7, while author uid 42 gives 0.
        if (SessionUtils.INSTANCE.getGender() != feedsModel.userInfo.gender) {
            Long currentUid = SessionUtils.INSTANCE.getUid();
            long uid = feedsModel.userInfo.uid;
            if (currentUid == null || currentUid.longValue() != uid) {
                userId = feedsModel.userInfo.uid;
            } else {
                userId = 0L;
            }
        } else {
            userId = 0L;
        }

        Router2 router = UserDetailFragment.routerOf(this.page);
        Pair[] pairs = new Pair[8];
        pairs[0] = new Pair<>("urls", urls);
        pairs[1] = new Pair<>("thumbnails", thumbnails);
        pairs[2] = new Pair<>("index", Integer.valueOf(index));
        pairs[3] = new Pair<>("userId", Long.valueOf(userId));
        pairs[4] = new Pair<>("thumbCount", feedsModel.thumbUpCount);
        pairs[5] = new Pair<>("feed_id", feedsModel.feedId);
        pairs[6] = new Pair<>("already_thumb_up", feedsModel.userIsThumbUp);
        pairs[7] = new Pair<>("can_start_chat", feedsModel.userInfo.canStartChat());
        // The gallery's result goes to ThumbResultHandler, which records this feed's like state
        // and may refresh the page.
        ChatUtilsKt.openWithHandlerDefaults(router, "feedImageGallery", AppUtils.mapOfPairs(pairs), null, null,
                new ThumbResultHandler(this, feedsModel), 12, null);
        return Unit.INSTANCE;
    }
}
