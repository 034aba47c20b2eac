/*
 * An Epoxy model for one video cell of item_video_edit. Callers set the public fields, and bind
 * then shows or hides the whole cell and its status views from those fields and installs the tap
 * listener.
 */
package com.app.core.feature.personal.video;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.talnomex.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One of the user's videos: its title, a spinner while it awaits audit and the error line when it
 * was rejected. A tap runs clickAction.
 */
public class VideoItemModel extends EpoxyModel<View> {
    public String title = "";
    public boolean pending;
    public boolean rejected;
    public boolean approved;
    public boolean visible = true;
    public Function0<Unit> clickAction;

    /**
     * Uses the list position as the model's id and returns this, so the call can be chained.
     */
    public VideoItemModel withSpanSizes(int position) {
        id(position);
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_video_edit;
    }

    @Override
    public void bind(View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.statusText)).setText(title);
        view.findViewById(R.id.loadingView).setVisibility(pending ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.retryArea).setVisibility(rejected ? View.VISIBLE : View.GONE);
        // The progress and delete views are hidden on every bind, whatever the fields hold.
        view.findViewById(R.id.progressView).setVisibility(View.GONE);
        view.findViewById(R.id.deleteButton).setVisibility(View.GONE);
        // The listener reads clickAction at tap time, so an action set after bind still runs and a
        // null action is skipped.
        view.setOnClickListener(v -> {
            if (clickAction != null) {
                clickAction.invoke();
            }
        });
    }
}
