/*
 * Shows an editor for the user's slogan and returns the trimmed text through the router when the
 * user saves. The previous slogan is read from the fragment arguments under "slogan" and placed in
 * the text field only when it is non-empty. Views are found through findViewCached, a map from id
 * to view that is filled lazily and cleared in onDestroyView. onViewCreated wires the toolbar back
 * arrow, attaches a DebounceClickListener to the save button, and then prefills the input.
 */
package app.profile.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.AppResourceIds;
import app.base.BaseFragment2;
import app.util.AppUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class EditSloganPage extends BaseFragment2 {
    public final int layoutId = 2131558543;
    /**
     * Map from id to view, created on the first lookup; it is cleared, not discarded, when the
     * view is destroyed.
     */
    public HashMap viewCache;
    public final Lazy slogan = AppUtils.createLazy(new SloganArgument());

    // Reads the current slogan from the page arguments
    private final class SloganArgument extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            Bundle arguments = getArguments();
            // An empty string is the default only when a bundle exists; with no arguments at all
            // the slogan is null, and onViewCreated skips the prefill in both cases.
            return arguments != null ? arguments.getString("slogan", "") : null;
        }

        SloganArgument() {
            super(0);
        }
    }

    /**
     * Trims the field's text and finishes the page with it. For example, "  hi  " gives "hi". str
     * stays null only when the Editable is null, so an empty field yields "" rather than null.
     */
    public static final void saveSlogan(EditSloganPage page) {
        TextInputEditText textInputEditText = (TextInputEditText) page.findViewCached(AppResourceIds.editText);
        Editable text = textInputEditText.getText();
        String str = null;
        if (text != null) {
            CharSequence trim = StringsKt.trim(text);
            if (trim != null) {
                str = trim.toString();
            }
        }
        page.getRouter().finishWithResult(page, str);
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Returns null when the fragment has no view. A miss stores whatever findViewById gave,
     * including null, and because get then returns null, an id that is not found is searched again
     * on every call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // z ends true when the slogan is null or empty, and the input is filled only when it is
        // false.
        boolean z = true;
        super.onViewCreated(view, bundle);
        ((MaterialToolbar) findViewCached(AppResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                navigateBack();
            }
        });
        // The save button is both the debounced view and the clicked view; taps within 500 ms of a
        // save are ignored.
        MaterialButton materialButton = (MaterialButton) findViewCached(AppResourceIds.save);
        if (materialButton != null) {
            materialButton.setOnClickListener(new DebounceClickListener(materialButton, true, materialButton, 500, this));
        }
        // Prefill the input with the current slogan
        String str = (String) this.slogan.getValue();
        if (!(str == null || str.length() == 0)) {
            z = false;
        }
        if (!z) {
            ((TextInputEditText) findViewCached(AppResourceIds.editText)).setText((String) this.slogan.getValue());
        }
    }

    @Override
    public void clearViewCache() {
        // Keeps the map instance, so later lookups reuse it.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; clearing them makes the next
        // findViewCached call search the new view.
        clearViewCache();
    }
}
