/*
 * Returns a fixed layout id and icon id from its overridden UserDetailFragment getters and caches
 * looked-up views by id, dropping the cache when the view is destroyed.
 */
package app.mailbox.coroutine;

import android.view.View;

import app.user.detail.UserDetailFragment;

import java.util.HashMap;

public final class MailboxNoticeFragment extends UserDetailFragment {
    public final int iconId;
    public final int layoutId;
    public HashMap viewCache;

    /**
     * Both ids are set once here and are final; getIconId and getLayoutId just return them.
     */
    public MailboxNoticeFragment() {
        this.layoutId = 2131558934;
        this.iconId = 2131231292;
    }

    @Override
    public int getIconId() {
        return this.iconId;
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Same cache rule as the other fragments: a missing root view returns null without caching, and
     * a cached null is looked up again.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created lazily on first lookup, so clearViewCache has to tolerate a null map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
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
        // Without this, views from the destroyed hierarchy would stay cached and be handed back
        // after the view is recreated.
        clearViewCache();
    }
}
