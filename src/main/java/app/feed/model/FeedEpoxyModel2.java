package app.feed.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.talnomex.android.widget.SexAndAgeTagView;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pub.fury.im.features.user.PhotoInfo;

/**
 * One picture feed of a user list (the feeds tab, the user's own page): author, tags, text, time,
 * thumb-ups and the say-hi / chat buttons. Callers set the fields (then onMutation) or use the
 * builder setters of the same names.
 */
public class FeedEpoxyModel2 extends EpoxyModelWithHolder<FeedViewHolder> {
    public long feedId;
    public String nickname = "";
    public String avatarUrl = "";
    public String heightStr = "";
    public String occupationStr = "";
    public String astrologyStr = "";
    public String content2;
    public String timeStr = "";
    public long thumbUpCount;
    public boolean thumbUpStatus;
    public List<PhotoInfo> imageUrlList = CollectionsKt.emptyList();
    public boolean vipStatus;
    public boolean humanAuthStatus;
    public boolean showSayHiBtn;
    public boolean canCheckDetail;
    public boolean canStartChat;
    public int sex;
    public boolean canShowMore;
    /** Thumb-up tapped: the new state. */
    public Function1<? super Boolean, Unit> onStatusChanged;
    /** A picture tapped: its index. */
    public Function1<? super Integer, Unit> onThumbUpChanged;
    public Function0<Unit> onAvatarClick;
    public Function0<Unit> onChatClick;
    public Function0<Unit> onSayHiClick;
    /** The more-actions button tapped. */
    public Function0<Unit> onThumbUpClick;

    @Override
    public int getDefaultLayout() {
        return 2131558658;
    }

    @Override
    protected FeedViewHolder createNewHolder(android.view.ViewParent parent) {
        return new FeedViewHolder();
    }

    @Override
    public void bind(FeedViewHolder holder) {
        ImageView avatar = holder.getAvatarImageView();
        com.bumptech.glide.Glide.with(avatar).load(avatarUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(avatar);
        // Only the author of the other sex, or the user's own feed, opens the user page.
        avatar.setOnClickListener(canCheckDetail ? v -> invoke(onAvatarClick) : null);
        text(holder, holder.nicknameTextView, 1, nickname);
        visible(holder, holder.humanAuthIcon, 2, humanAuthStatus);
        visible(holder, holder.vipIcon, 4, vipStatus);
        ((SexAndAgeTagView) holder.sexAndAgeView.getValue(holder, FeedViewHolder.viewBindings[5])).setSexAndAge(sex, 0);
        View more = (View) holder.moreBtn.getValue(holder, FeedViewHolder.viewBindings[6]);
        more.setVisibility(canShowMore ? View.VISIBLE : View.GONE);
        more.setOnClickListener(v -> invoke(onThumbUpClick));
        tag(holder, holder.heightTextView, 7, heightStr);
        tag(holder, holder.occupationTextView, 8, occupationStr);
        tag(holder, holder.astrologyTextView, 9, astrologyStr);
        tag(holder, holder.contentTextView, 10, content2);
        View images = (View) holder.imageFlow.getValue(holder, FeedViewHolder.viewBindings[11]);
        images.setVisibility(imageUrlList.isEmpty() ? View.GONE : View.VISIBLE);
        images.setOnClickListener(v -> {
            if (onThumbUpChanged != null) onThumbUpChanged.invoke(0);
        });
        text(holder, holder.timeTextView, 12, timeStr);
        View thumbUp = (View) holder.thumbUpBtn.getValue(holder, FeedViewHolder.viewBindings[13]);
        thumbUp.setSelected(thumbUpStatus);
        thumbUp.setOnClickListener(v -> {
            if (onStatusChanged != null) onStatusChanged.invoke(!thumbUpStatus);
        });
        text(holder, holder.thumbUpNumberTextView, 14, String.valueOf(thumbUpCount));
        visible(holder, holder.btnContainer, 15, showSayHiBtn);
        View sayHi = (View) holder.sayhiBtn.getValue(holder, FeedViewHolder.viewBindings[16]);
        sayHi.setOnClickListener(v -> invoke(onSayHiClick));
        View chat = (View) holder.chatBtn.getValue(holder, FeedViewHolder.viewBindings[17]);
        // The chat button stands in for say-hi once the two may chat.
        chat.setVisibility(canStartChat ? View.VISIBLE : View.GONE);
        sayHi.setVisibility(canStartChat ? View.GONE : View.VISIBLE);
        chat.setOnClickListener(v -> invoke(onChatClick));
    }

    private static void invoke(Function0<Unit> f) {
        if (f != null) f.invoke();
    }

    private static void text(FeedViewHolder holder, kotlin.properties.ReadOnlyProperty p, int i, String s) {
        ((TextView) p.getValue(holder, FeedViewHolder.viewBindings[i])).setText(s);
    }

    private static void tag(FeedViewHolder holder, kotlin.properties.ReadOnlyProperty p, int i, String s) {
        TextView view = (TextView) p.getValue(holder, FeedViewHolder.viewBindings[i]);
        view.setVisibility(s == null || s.isEmpty() ? View.GONE : View.VISIBLE);
        view.setText(s);
    }

    private static void visible(FeedViewHolder holder, kotlin.properties.ReadOnlyProperty p, int i, boolean shown) {
        ((View) p.getValue(holder, FeedViewHolder.viewBindings[i])).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public FeedEpoxyModel2 feedId(long v) { onMutation(); feedId = v; return this; }
    public FeedEpoxyModel2 nickname(String v) { onMutation(); nickname = v; return this; }
    public FeedEpoxyModel2 avatarUrl(String v) { onMutation(); avatarUrl = v; return this; }
    public FeedEpoxyModel2 heightStr(String v) { onMutation(); heightStr = v; return this; }
    public FeedEpoxyModel2 occupationStr(String v) { onMutation(); occupationStr = v; return this; }
    public FeedEpoxyModel2 astrologyStr(String v) { onMutation(); astrologyStr = v; return this; }
    public FeedEpoxyModel2 content2(String v) { onMutation(); content2 = v; return this; }
    public FeedEpoxyModel2 timeStr(String v) { onMutation(); timeStr = v; return this; }
    public FeedEpoxyModel2 thumbUpCount(long v) { onMutation(); thumbUpCount = v; return this; }
    public FeedEpoxyModel2 thumbUpStatus(boolean v) { onMutation(); thumbUpStatus = v; return this; }
    public FeedEpoxyModel2 imageUrlList(List<PhotoInfo> v) { onMutation(); imageUrlList = v; return this; }
    public FeedEpoxyModel2 vipStatus(boolean v) { onMutation(); vipStatus = v; return this; }
    public FeedEpoxyModel2 humanAuthStatus(boolean v) { onMutation(); humanAuthStatus = v; return this; }
    public FeedEpoxyModel2 showSayHiBtn(boolean v) { onMutation(); showSayHiBtn = v; return this; }
    public FeedEpoxyModel2 canCheckDetail(boolean v) { onMutation(); canCheckDetail = v; return this; }
    public FeedEpoxyModel2 canStartChat(boolean v) { onMutation(); canStartChat = v; return this; }
    public FeedEpoxyModel2 sex(int v) { onMutation(); sex = v; return this; }
    public FeedEpoxyModel2 canShowMore(boolean v) { onMutation(); canShowMore = v; return this; }
    public FeedEpoxyModel2 onStatusChanged(Function1<? super Boolean, Unit> v) { onMutation(); onStatusChanged = v; return this; }
    public FeedEpoxyModel2 onThumbUpChanged(Function1<? super Integer, Unit> v) { onMutation(); onThumbUpChanged = v; return this; }
    public FeedEpoxyModel2 onAvatarClick(Function0<Unit> v) { onMutation(); onAvatarClick = v; return this; }
    public FeedEpoxyModel2 onChatClick(Function0<Unit> v) { onMutation(); onChatClick = v; return this; }
    public FeedEpoxyModel2 onSayHiClick(Function0<Unit> v) { onMutation(); onSayHiClick = v; return this; }
    public FeedEpoxyModel2 onThumbUpClick(Function0<Unit> v) { onMutation(); onThumbUpClick = v; return this; }
}
