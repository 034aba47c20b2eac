package app.home.mine;

import android.view.View;

import app.client.mobile.common.profile.pages.IconPageFragment;

import java.util.HashMap;

/**
 * Icon page whose layout and icon are fixed resource ids, set once in the constructor.
 */
public final class LayoutPageFragment extends IconPageFragment {
    public HashMap _$_findViewCache;
    public final int layoutId;
    public final int iconRes;

    public LayoutPageFragment() {
        layoutId = 2131558933;
        iconRes = 2131231292;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Views are cached by id. Nothing is cached before the view exists, and a null result is looked up
     * again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are dropped after super.onDestroyView() so later lookups go back to getView().
        _$_clearFindViewByIdCache();
    }
}
