/*
 * Dialog fragment with an ok button and a close image, both wired in onViewCreated to debounced
 * listeners that reach back into this dialog through getPresenter. Views are found by id through a
 * lazily created cache that onDestroyView empties. This means lookups after the view is recreated
 * search the new view tree instead of returning stale views.
 */
package app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;

import app.AppResourceIds;
import app.router.Router2;
import core.ui.dialog.BaseDialogFragment;

import java.util.HashMap;

public final class PhoneIllegalDialog extends BaseDialogFragment {
    @Override
    public int getThemeRes() {
        return 2131951658;
    }

    @Override
    public int getLayoutRes() {
        return 2131558493;
    }

    /**
     * Maps a view id to the View found for it. It is created on the first lookup, and after the
     * view is destroyed it is emptied rather than replaced.
     */
    public HashMap viewCache;

    // Gives the click listeners access to the dialog's router.
    public static final Router2 getPresenter(PhoneIllegalDialog dialog) {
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
        // A stored null, from an id that findViewById did not find, still counts as a miss here
        // and triggers a new search.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // Without a root view, before creation or after destruction, the method returns null and
        // caches nothing.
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
        View view2 = (MaterialButton) findCachedView(AppResourceIds.ok);
        // A missing view is skipped. Each listener gets the same view as click view and target,
        // with 500 as the debounce delay in milliseconds.
        if (view2 != null) {
            view2.setOnClickListener(new OkClickListener(view2, true, view2, 500, this));
        }
        View view3 = (ImageView) findCachedView(AppResourceIds.close);
        if (view3 != null) {
            view3.setOnClickListener(new CloseClickListener(view3, true, view3, 500, this));
        }
    }
}
