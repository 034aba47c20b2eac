/*
 * Holds the views of one video tile; each view is reached through a ReadOnlyProperty delegate that
 * bind creates from a view id. The static array keeps one property reference for each delegate. A
 * getter reads its view by passing the holder and the matching array entry to the delegate's
 * getValue. Each index used in a getter must therefore point to the same property as the delegate
 * it reads.
 */
package app.personal.video.edit;

import android.view.View;
import android.widget.TextView;

import com.talnomex.android.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import core.base.ui.list.holder.BaseEpoxyHolder;

/** The views of one video tile (item_video_edit); VideoEditEpoxyModel reads them by the indices below. */
public final class VideoEditHolder extends BaseEpoxyHolder {
    /** 0 retryArea, 1 coverImage, 2 loadingView, 3 statusText, 4 deleteButton, 5 progressView, 6 errorText. */
    public static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "retryArea", "getRetryArea()Landroid/view/View;", 0)),
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "coverImage", "getCoverImage()Landroid/widget/ImageView;", 0)),
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "loadingView", "getLoadingView()Landroid/view/View;", 0)),
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "statusText", "getStatusText()Landroid/widget/TextView;", 0)),
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "deleteButton", "getDeleteButton()Landroid/widget/ImageView;", 0)),
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "progressView", "getProgressView()Lcom/github/ybq/android/spinkit/SpinKitView;", 0)),
            Reflection.property1(new PropertyReference1Impl(VideoEditHolder.class, "errorText", "getErrorText()Landroid/widget/TextView;", 0))};
    /**
     * The fields follow the array's order. For example, loadingView is third in both places, so
     * index 2 serves it.
     */
    public final ReadOnlyProperty retryArea$delegate = bind(R.id.retryArea);
    public final ReadOnlyProperty coverImage$delegate = bind(R.id.coverImage);
    public final ReadOnlyProperty loadingView$delegate = bind(R.id.loadingView);
    public final ReadOnlyProperty statusText$delegate = bind(R.id.statusText);
    public final ReadOnlyProperty deleteButton$delegate = bind(R.id.deleteButton);
    public final ReadOnlyProperty progressView$delegate = bind(R.id.progressView);
    public final ReadOnlyProperty errorText$delegate = bind(R.id.errorText);

    /**
     * Index 2 is loadingView's reference. The result is cast to View, which fits whatever
     * R.id.loadingView is.
     */
    public View loadingView() {
        return (View) loadingView$delegate.getValue(this, $$delegatedProperties[2]);
    }

    /**
     * Index 3 pairs with statusText's delegate. The cast needs the view behind R.id.statusText to
     * be a TextView; any other type throws ClassCastException here.
     */
    public TextView statusText() {
        return (TextView) statusText$delegate.getValue(this, $$delegatedProperties[3]);
    }
}
