/*
 * Builds one Row per user, keyed by uid, from the data the pages pass in. Each Row shows the
 * nickname and avatar, and shows the say-hi, voice and chat buttons when showActions is true.
 * Every tap goes through call(), which reads the controller's handler field at tap time, so
 * handlers set after a build still apply.
 */
package com.talnomex.android.features.me.relationship;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Typed3EpoxyController;
import com.bumptech.glide.Glide;
import com.talnomex.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.UserInfo;

/**
 * A relation list (friends, who likes me, I like): one row a user, with say hi, voice call and chat
 * buttons. The pages set the row actions; data is (users, whether the buttons show, a stamp that
 * redraws the list when it changes).
 */
public class FriendListController extends Typed3EpoxyController<List<UserInfo>, Boolean, Long> {

    private Function1<UserInfo, Unit> onChatClick;
    private Function1<UserInfo, Unit> onItemClick;
    private Function1<UserInfo, Unit> onDimItemClick;
    private Function1<UserInfo, Unit> onSayHiClick;
    private Function1<UserInfo, Unit> onVoiceClick;

    @Override
    protected void buildModels(List<UserInfo> users, Boolean showActions, Long stamp) {
        // A null list adds no rows, so the list shows empty.
        if (users == null) return;
        for (UserInfo user : users) {
            // A null showActions counts as false. The uid is the Epoxy id that matches rows across
            // rebuilds.
            new Row(user, showActions != null && showActions).id(user.uid).addTo(this);
        }
    }

    /**
     * If no handler is set, the tap does nothing.
     */
    private static void call(Function1<UserInfo, Unit> action, UserInfo user) {
        if (action != null) action.invoke(user);
    }

    /**
     * The class is not static, so its listeners can reach the controller's handler fields.
     */
    private final class Row extends EpoxyModel<View> {
        private final UserInfo user;
        private final boolean showActions;

        Row(UserInfo user, boolean showActions) {
            this.user = user;
            this.showActions = showActions;
        }

        @Override
        protected int getDefaultLayout() {
            return R.layout.item_friend_row;
        }

        @Override
        public void bind(@NonNull View view) {
            ((TextView) view.findViewById(R.id.nickname)).setText(user.displayName());
            ImageView avatar = view.findViewById(R.id.avatar);
            // When there is no avatar, any pending load is cleared and the image is blanked, so a
            // recycled view does not keep another user's picture.
            if (user.avatar != null && !user.avatar.isEmpty()) Glide.with(avatar).load(user.avatar).into(avatar);
            else { Glide.with(avatar).clear(avatar); avatar.setImageDrawable(null); }
            view.setOnClickListener(v -> call(onItemClick, user));
            View sayHi = view.findViewById(R.id.sayhiBtn);
            // A user already greeted (or liked back) gets no second say-hi button.
            sayHi.setVisibility(showActions && !user.locationUpdate && !user.iLikeYou ? View.VISIBLE : View.GONE);
            sayHi.setOnClickListener(v -> call(onSayHiClick, user));
            View voice = view.findViewById(R.id.voiceBtn);
            // The voice and chat buttons follow showActions alone, unlike the say-hi button.
            voice.setVisibility(showActions ? View.VISIBLE : View.GONE);
            voice.setOnClickListener(v -> call(onVoiceClick, user));
            View chat = view.findViewById(R.id.chatBtn);
            chat.setVisibility(showActions ? View.VISIBLE : View.GONE);
            chat.setOnClickListener(v -> call(onChatClick, user));
        }

        @Override
        public boolean equals(Object o) {
            // Epoxy rebinds a row only when its model stops being equal, so showActions is
            // compared as well; toggling the buttons therefore redraws each row.
            return o instanceof Row && super.equals(o) && ((Row) o).user.equals(user) && ((Row) o).showActions == showActions;
        }

        @Override
        public int hashCode() {
            // showActions is left out of the hash, which still gives equal rows equal hashes.
            return 31 * super.hashCode() + user.hashCode();
        }
    }

    /**
     * These are plain field access, so a new handler takes effect on the next tap without a
     * rebuild.
     */
    public Function1<UserInfo, Unit> getOnChatClick() { return onChatClick; }
    public void setOnChatClick(Function1<UserInfo, Unit> action) { onChatClick = action; }
    public Function1<UserInfo, Unit> getOnItemClick() { return onItemClick; }
    public void setOnItemClick(Function1<UserInfo, Unit> action) { onItemClick = action; }
    public Function1<UserInfo, Unit> getOnDimItemClick() { return onDimItemClick; }
    public void setOnDimItemClick(Function1<UserInfo, Unit> action) { onDimItemClick = action; }
    public Function1<UserInfo, Unit> getOnSayHiClick() { return onSayHiClick; }
    public void setOnSayHiClick(Function1<UserInfo, Unit> action) { onSayHiClick = action; }
    public Function1<UserInfo, Unit> getOnVoiceClick() { return onVoiceClick; }
    public void setOnVoiceClick(Function1<UserInfo, Unit> action) { onVoiceClick = action; }
}
