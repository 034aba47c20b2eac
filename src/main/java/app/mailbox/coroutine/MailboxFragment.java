package app.mailbox.coroutine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.AppResourceIds;
import app.callrecord.CallRecordBaseFragment;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mailbox page. It supplies its layout id and sets the empty-state message once its view exists.
 */
public final class MailboxFragment extends CallRecordBaseFragment {
    public final int layoutId = 2131558932;
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * Views are cached by id. With no root view, this returns null and caches nothing. A null from
     * findViewById is stored, but it reads as a miss, so the lookup is retried next time.
     */
    @Override
    public View _$_findCachedViewById(int i) {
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
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) _$_findCachedViewById(AppResourceIds.noDataMessageTextView);
        Intrinsics.checkNotNullExpressionValue(textView, "noDataMessageTextView");
        // The empty-state text comes from a string resource through getString.
        textView.setText(getString(2131886802));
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
        // The cache is cleared after super.onDestroyView(), so later lookups read from the current
        // view instead of returning old views.
        clearViewCache();
    }
}
