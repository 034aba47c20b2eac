/*
 * Abstract Epoxy model for one video tile in the edit list. bind loads label as the cover image
 * and wires debounced retry and delete listeners. It also turns the upload flags into view
 * visibility, with the uploading and failed states taking priority over the empty and loading
 * states.
 */
package app.personal.video.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class VideoEditEpoxyModel extends EpoxyModelWithHolder<VideoEditHolder> {
    public boolean hasError = false;
    public boolean hideDelete = false;
    public boolean isEmptyState = false;
    public boolean isFailed = false;
    public boolean isLoading = false;
    public boolean isUploading = false;
    /**
     * Passed to load as the source of the cover image; it is never set as visible text.
     */
    public String label = "";
    /**
     * Run by the delete and retry listeners when tapped; if null, the tap has no effect.
     */
    public Function0<Unit> deleteAction;
    public Function0<Unit> retryAction;

    @Override
    public int getDefaultLayout() {
        return 2131558713;
    }

    @Override
    public void bind(VideoEditHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ImageView imageView = (ImageView) holder.coverImage$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[1]);
        AppUtils.findViewBinding(imageView).load(this.label).centerCrop().into((ImageView) holder.coverImage$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[1]));
        View retryArea = (View) holder.retryArea$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[0]);
        if (retryArea != null) {
            retryArea.setOnClickListener(new VideoEditRetryClickListener(retryArea, true, retryArea, 500, this));
        }
        ImageView it = (ImageView) holder.deleteButton$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[4]);
        // 8 is View.GONE and 0 is View.VISIBLE, so hideDelete removes the button from the layout
        // instead of only hiding it.
        it.setVisibility(this.hideDelete ? 8 : 0);
        ImageView deleteButton = (ImageView) holder.deleteButton$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[4]);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new VideoEditDeleteClickListener(deleteButton, true, deleteButton, 500, this));
        }
        ((SpinKitView) holder.progressView$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[5])).setVisibility(this.isUploading ? 0 : 8);
        ((TextView) holder.errorText$delegate.getValue(holder, VideoEditHolder.$$delegatedProperties[6])).setVisibility(this.isFailed ? 0 : 8);
        // The status area is only shown while neither uploading nor failed.
        if (!this.isUploading && !this.isFailed) {
            // isEmptyState wins over isLoading: with both true, the spinner is hidden and the
            // first status string is shown. With neither true, the second string is shown instead.
            if (this.isEmptyState) {
                holder.loadingView().setVisibility(8);
                TextView statusText = holder.statusText();
                statusText.setText(holder.statusText().getContext().getString(2131886217));
                statusText.setVisibility(0);
            } else if (this.isLoading) {
                holder.loadingView().setVisibility(0);
                holder.statusText().setVisibility(8);
            } else {
                holder.loadingView().setVisibility(8);
                TextView statusText2 = holder.statusText();
                statusText2.setText(holder.statusText().getContext().getString(2131886218));
                statusText2.setVisibility(0);
            }
        } else {
            // For example, with isUploading true and isFailed false, the progress view is shown,
            // the error text is hidden, and this branch hides both the loading view and the status
            // text.
            holder.loadingView().setVisibility(8);
            holder.statusText().setVisibility(8);
        }
    }
}
