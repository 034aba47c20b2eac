/*
 * Adapts a feed post's GridImage list to the nine-grid view and passes each tapped position to the
 * owning FeedEpoxyModel's onImageClick callback.
 */
package app.feed.model;

import android.content.Context;

import app.widget.job.grid.GridImage;
import app.widget.job.grid.GridImageAdapter;

import com.talnomex.android.widget.nine.NineGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class FeedImageAdapter extends GridImageAdapter {
    public final FeedEpoxyModel model;

    public FeedImageAdapter(FeedEpoxyModel feedEpoxyModel, List list, List list2) {
        super(list2);
        this.model = feedEpoxyModel;
    }

    @Override
    public void onImageClick(Context context, NineGridView nineGridView, int i, List<GridImage> list) {
        // The callback is read at tap time; if it is null the tap is ignored.
        Function1<? super Integer, Unit> listener = this.model.onImageClick;
        if (listener != null) {
            listener.invoke(Integer.valueOf(i));
        }
    }
}
