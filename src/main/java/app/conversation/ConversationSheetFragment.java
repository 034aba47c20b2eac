package app.conversation;

import android.view.View;

import app.chat.ui.ChatMsgListFragment;

import java.util.HashMap;

/**
 * Message list fragment with its own id-keyed view cache.
 */
public final class ConversationSheetFragment extends ChatMsgListFragment {
    public HashMap viewCache6;
    public final int layoutResId = 2131558886;

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    /**
     * A null result is retried on the next call. When getView() is null it returns null and caches
     * nothing.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache6 == null) {
            this.viewCache6 = new HashMap();
        }

        View view = (View) this.viewCache6.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache6.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache6 != null) {
            this.viewCache6.clear();
        }

    }

    /**
     * Clears the cache only after super.onDestroyView() has finished.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
