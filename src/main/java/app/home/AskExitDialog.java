/*
 * Shows a modal that asks the user whether to leave, with a go-back button and an exit button.
 * Each button's listener posts a Boolean result through the dialog's result dispatcher: false for
 * go back and true for exit. Buttons are found through a per-fragment view cache, which
 * onDestroyView empties so that a recreated view is looked up again.
 */
package app.home;

import android.app.Dialog;
import android.view.KeyEvent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public final class AskExitDialog extends lib.ui.router.modal.ModalFragment {
    /**
     * Maps a view id to the view found for it. It is created on the first lookup and cleared when
     * the fragment's view is destroyed.
     */
    public HashMap viewCache;
    public final int styleRes;
    public final int layoutRes;

    public AskExitDialog() {
        styleRes = 2131951658;
        layoutRes = 2131558458;
    }

    // Hands the user's choice back to whoever opened this dialog
    public static final void postResult(AskExitDialog dialog, Object result) {
        dialog.getResultDispatcher().dispatch(AskExitDialog.class, result);
    }

    @Override
    public int getStyleRes() {
        return styleRes;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Returns the cached view for an id, or else searches the fragment's root view and caches the
     * answer. If the fragment has no view yet, it returns null and caches nothing.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                return null;
            }
            view = view1.findViewById(viewId);
            // A failed search stores null. The null check above treats that as a miss, so the id
            // is searched again on the next call.
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            // Returning true for KEYCODE_BACK consumes both its down and up events, so the back
            // key never reaches the dialog. Other keys fall through.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        View goBackButton = (MaterialButton) findCachedView(app.AppResourceIds.goBack);
        if (goBackButton != null) {
            // Both listeners get the button as the view to disable and as their button field. They
            // use a 500 ms debounce and hold this dialog so they can post its result.
            goBackButton.setOnClickListener(new GoBackClickListener(goBackButton, true, goBackButton, 500L, this));
        }
        View exitButton = (MaterialButton) findCachedView(app.AppResourceIds.exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(new ExitClickListener(exitButton, true, exitButton, 500L, this));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views. Without it, findCachedView
        // would hand back stale views after the view is recreated.
        clearViewCache();
    }
}
