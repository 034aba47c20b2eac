/*
 * Dialog fragment with a fixed theme and layout. Once its view exists, it stores the current time
 * in the user's prefs, picks the title image and text by gender, and wires the close icon and the
 * open button to debounced listeners. findCachedView memoises findViewById results in viewCache,
 * which is emptied when the view is destroyed. postResultEvent is the static hook that
 * OpenNoticeButtonClickListener uses to publish on the event bus.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppResourceIds;
import app.login.SessionUtils;

import com.google.android.material.button.MaterialButton;
import com.talnomex.android.R;

import app.layout.UserPrefs;
import core.ui.dialog.BaseDialogFragment;

import java.util.HashMap;

public final class OpenNoticeDialog extends BaseDialogFragment {
    public HashMap viewCache;
    public final int themeResId;
    public final int layoutResId;

    public OpenNoticeDialog() {
        this.themeResId = 2131951658;
        this.layoutResId = 2131558487;
    }

    public static final void postResultEvent(OpenNoticeDialog openNoticeDialog, Object obj) {
        openNoticeDialog.getEventBus().post(OpenNoticeDialog.class, obj);
    }

    @Override
    public int getThemeResId() {
        return this.themeResId;
    }

    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A cached null counts as a miss, so an id that is not found is looked up again on every
        // call. Before the view exists, the method returns null and caches nothing.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Long uid = SessionUtils.getUid();
        // With a null uid, nothing is written.
        if (uid != null) {
            long longValue = uid;
            // Remember when the notice was last shown to this user.
            UserPrefs.edit(longValue).putLong("open_notice", System.currentTimeMillis());
        }

        // Both branches set the same two views; only the drawable and the string resource differ.
        if (SessionUtils.isMale()) {
            ((ImageView) findCachedView(AppResourceIds.titleImageView)).setImageResource(R.drawable.image_open_notice_man);
            TextView textView = (TextView) findCachedView(AppResourceIds.title);
            textView.setText(getString(2131886850));
        } else {
            ((ImageView) findCachedView(AppResourceIds.titleImageView)).setImageResource(R.drawable.image_open_notice_woman);
            TextView textView2 = (TextView) findCachedView(AppResourceIds.title);
            textView2.setText(getString(2131886849));
        }

        ImageView imageView = (ImageView) findCachedView(AppResourceIds.close);
        if (imageView != null) {
            // The icon is both the clicked view and the view that is disabled for 500 ms after a
            // tap.
            imageView.setOnClickListener(new OpenNoticeCloseListener(imageView, true, imageView, 500L, this));
        }

        MaterialButton materialButton = (MaterialButton) findCachedView(AppResourceIds.openNoticeBtn);
        if (materialButton != null) {
            materialButton.setOnClickListener(new OpenNoticeButtonClickListener(materialButton, true, materialButton, 500L, this));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references into the destroyed view tree, so a
        // recreated view is looked up fresh.
        clearViewCache();
    }
}
