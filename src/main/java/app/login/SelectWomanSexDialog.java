/*
 * Dialog fragment that asks a yes-or-no question. The ok button and the close image pop the dialog
 * through its router with true or false, and a tap outside cancels it. After wiring these
 * listeners, onViewCreated looks for a localized word inside the content text. It then rebuilds
 * that text with the word highlighted in the theme's accent colour. Views are found through a lazy
 * id cache that onDestroyView clears.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.AppResourceIds;
import app.layout.TextSpans;
import app.router.Router2;
import core.ui.dialog.BaseDialogFragment;
import base.kit.ui.nav.dialog.ThemeColors;

import java.util.HashMap;

public class SelectWomanSexDialog extends BaseDialogFragment {
    /**
     * Resource ids are held in final fields and returned unchanged by the getters below.
     */
    public final int layoutRes = 2131558503;
    public final int themeRes = 2131951658;

    @Override
    public int getThemeRes() {
        return this.themeRes;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutRes;
    }

    /**
     * Maps a view id to its found View. It is created on first lookup and emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;

    // Gives the click listeners access to the dialog's router.
    public static final Router2 getPresenter(SelectWomanSexDialog dialog) {
        return dialog.getRouter();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null, for an id that was not found, is treated as a miss and searched again.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // Before the view exists or after it is torn down, the method returns null without
        // caching.
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Lets a tap outside cancel the dialog, a way out besides the two buttons.
            dialog.setCanceledOnTouchOutside(true);
        }
        View view2 = (MaterialButton) findCachedView(AppResourceIds.ok);
        if (view2 != null) {
            // Ok and close get debounced listeners with a 500 ms window; each view is both the
            // click view and the target.
            view2.setOnClickListener(new YesClickListener(view2, true, view2, 500, this));
        }
        View view3 = (ImageView) findCachedView(AppResourceIds.close);
        if (view3 != null) {
            view3.setOnClickListener(new NoClickListener(view3, true, view3, 500, this));
        }
        Context context = getContext();
        if (context != null) {
            // This lookup has no null check, so the layout must contain contentTextView whenever a
            // context is present.
            TextView textView = (TextView) findCachedView(AppResourceIds.contentTextView);
            String string = context.getString(2131887207);
            CharSequence text = textView.getText();
            // Highlights the first occurrence of the word in the content text.
            int n = kotlin.text.StringsKt.indexOf(text, string, 0, false);
            TextSpans spans = TextSpans.INSTANCE;
            String content = textView.getText().toString();
            // The end index is the start plus the word's length. For a 2-character word found at
            // index 5, the range is 5 to 7. If the word is absent, indexOf gives -1, and that
            // value is passed on as it is.
            int length = string.length() + n;
            int accentColor = ThemeColors.accentColor(context);
            // The replacement text is built from the same characters that were searched, so the
            // indices line up with it.
            textView.setText(spans.highlight(content, n, length, accentColor, false, false, null));
        }
    }
}
