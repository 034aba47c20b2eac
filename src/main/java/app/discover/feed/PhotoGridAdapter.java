/*
 * Adapts a feed item's image list for a NineGridView and forwards each image tap to the model's
 * onImageClick with the tapped index.
 */
package app.discover.feed;

import android.content.Context;

import com.talnomex.android.widget.nine.NineGridView;

import java.util.List;

import app.widget.job.nine.ImageInfo;
import app.widget.job.nine.NineGridViewAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoGridAdapter extends NineGridViewAdapter {
    public final FeedItemModel feedModel;

    public PhotoGridAdapter(FeedItemModel feedItemModel, List<ImageInfo> list, List<ImageInfo> list2) {
        super(list2);
        this.feedModel = feedItemModel;
    }

    @Override
    public void onImageItemClick(Context context, NineGridView view, int index, List<ImageInfo> list) {
        // The callback is read at tap time. When it is null the tap is ignored, and the context,
        // view and list arguments are not used.
        Function1<? super Integer, Unit> lVar = this.feedModel.onImageClick;
        if (lVar != null) {
            lVar.invoke(index);
        }
    }
}
