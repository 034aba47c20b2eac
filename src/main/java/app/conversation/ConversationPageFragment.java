package app.conversation;

import android.content.Context;
import android.view.View;

import app.chat.base.BaseChatFragment;
import app.login.LoginManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import pb.User;

/**
 * Chat fragment that caches view lookups by id and lets only the user's own avatar through.
 */
public final class ConversationPageFragment extends BaseChatFragment {
    public final int layoutResId = 2131558937;
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    /**
     * A null lookup is stored but found again as null, so it is retried on the next call. When getView()
     * is null the method returns null and caches nothing.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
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


    /**
     * 只有点击的是自己的头像时才交给父类处理
     * @param context 上下文
     * @param userInfo 要找的对象
     */
    @Override
    public void onAvatarPressed2(Context context, User.UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        long to = userInfo.getUserId();
        Long owner = LoginManager.sessionUtils.getCurrentUserId();
        if (owner != null && to == owner) {
            //只允许点自己
            super.onAvatarPressed2(context, userInfo);
        }

    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * The cache is cleared only after super.onDestroyView() returns, so lookups made during it can still use
     * the cache.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
