/*
 * Feed fragment with a fixed layout id, isEnabled returning false, and a map from view id to found
 * view. _$_findCachedViewById fills the map on lookup, and onDestroyView empties it so views from
 * a destroyed hierarchy are not returned.
 */
package app.feed.model;

import android.view.View;

import app.discover.feed.BaseFeedFragment;

import java.util.HashMap;

public final class ViewCacheFragment extends BaseFeedFragment {
    public HashMap _$_findViewCache;
    public final int layoutId;

    public ViewCacheFragment() {
        layoutId = 2131558939;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A cached null also misses, so an id absent from the layout is searched again on every
        // call.
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is gone, getView is null and nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
