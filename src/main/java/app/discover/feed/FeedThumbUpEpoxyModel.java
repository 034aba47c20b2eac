/*
 * Describes one thumb-up row of a feed for an Epoxy list, with the row's data and three click
 * callbacks held in inherited fields. equals and hashCode go over the same fields in the same
 * order, starting from the parent's result. Both treat the four listener slots only by whether
 * they are set, so models that compare equal also hash alike. addTo registers the model with a
 * controller and arms debug validation; handlePreBind and handlePostBind then check the model was
 * not changed after being added or while binding. setTimeDesc calls onMutation before writing,
 * holders are plain DiscoverFeedViewHolder instances, and unbind does nothing.
 */
package app.discover.feed;

import android.view.ViewParent;

public class FeedThumbUpEpoxyModel extends SayHiModel implements com.airbnb.epoxy.GeneratedModel, FeedThumbUpModelBuilder {
    /**
     * Optional callbacks for bind, unbind and visibility events; equals only asks whether each one
     * is null, and hashCode adds a fixed 0 for each, so swapping one listener for another never
     * changes either result.
     */
    public com.airbnb.epoxy.OnModelBoundListener<FeedThumbUpEpoxyModel, DiscoverFeedViewHolder> onModelBoundListener_epoxyGeneratedModel;
    public com.airbnb.epoxy.OnModelUnboundListener<FeedThumbUpEpoxyModel, DiscoverFeedViewHolder> onModelUnboundListener_epoxyGeneratedModel;
    public com.airbnb.epoxy.OnModelVisibilityStateChangedListener<FeedThumbUpEpoxyModel, DiscoverFeedViewHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public com.airbnb.epoxy.OnModelVisibilityChangedListener<FeedThumbUpEpoxyModel, DiscoverFeedViewHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * The model is registered with the controller first, and only then recorded for debug
     * validation, which the checks in handlePreBind and handlePostBind rely on.
     */
    @Override
    public void addTo(com.airbnb.epoxy.EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public com.airbnb.epoxy.EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, Object holder, int position) {
        // Runs before binding; the message tells this case apart from a change made during the
        // bind itself.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        // Output looks like "FeedThumbUpEpoxyModel_{avatarUrl=..., videoOrNot=false}" followed
        // directly by the parent's own text, with a null string field printed as "null".
        StringBuilder builder = new StringBuilder("FeedThumbUpEpoxyModel_{avatarUrl=");
        builder.append(this.avatarUrl);
        builder.append(", nickname=");
        builder.append(this.nickname);
        builder.append(", timeDesc=");
        builder.append(this.timeDesc);
        builder.append(", canStartChat=");
        builder.append(this.canStartChat);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(", imagePreviewUrl=");
        builder.append(this.imagePreviewUrl);
        builder.append(", videoOrNot=");
        builder.append(this.videoOrNot);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    public FeedThumbUpModelBuilder setTimeDesc(String timeDesc) {
        // onMutation() runs before the write, so it sees the old timeDesc.
        onMutation();
        // A null argument throws here after onMutation has already run, and the field keeps its
        // old value.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeDesc, "<set-?>");
        this.timeDesc = timeDesc;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FeedThumbUpEpoxyModel)) {
            return false;
        }
        // Parent state must match before any field of this class is compared.
        if (!super.equals(obj)) {
            return false;
        }
        FeedThumbUpEpoxyModel feedThumbUpEpoxyModel = (FeedThumbUpEpoxyModel) obj;
        // Listeners are compared only by presence: a model with a listener in a slot differs from
        // one without.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (feedThumbUpEpoxyModel.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (feedThumbUpEpoxyModel.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (feedThumbUpEpoxyModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (feedThumbUpEpoxyModel.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        String avatarUrl = this.avatarUrl;
        if (avatarUrl == null ? feedThumbUpEpoxyModel.avatarUrl != null : !avatarUrl.equals(feedThumbUpEpoxyModel.avatarUrl)) {
            return false;
        }
        String nickname = this.nickname;
        if (nickname == null ? feedThumbUpEpoxyModel.nickname != null : !nickname.equals(feedThumbUpEpoxyModel.nickname)) {
            return false;
        }
        String timeDesc = this.timeDesc;
        if (timeDesc == null ? feedThumbUpEpoxyModel.timeDesc != null : !timeDesc.equals(feedThumbUpEpoxyModel.timeDesc)) {
            return false;
        }
        // Primitive fields are compared with != directly; the id counts only when both values are
        // exactly equal.
        if (this.canStartChat != feedThumbUpEpoxyModel.canStartChat || this.userId != feedThumbUpEpoxyModel.userId) {
            return false;
        }
        String content = this.content;
        if (content == null ? feedThumbUpEpoxyModel.content != null : !content.equals(feedThumbUpEpoxyModel.content)) {
            return false;
        }
        String imagePreviewUrl = this.imagePreviewUrl;
        if (imagePreviewUrl == null ? feedThumbUpEpoxyModel.imagePreviewUrl != null : !imagePreviewUrl.equals(feedThumbUpEpoxyModel.imagePreviewUrl)) {
            return false;
        }
        if (this.videoOrNot != feedThumbUpEpoxyModel.videoOrNot) {
            return false;
        }
        kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick = this.onItemClick;
        // Callbacks are compared with their own equals, so a replaced callback makes the models
        // differ unless its equals says otherwise.
        if (onItemClick == null ? feedThumbUpEpoxyModel.onItemClick != null : !onItemClick.equals(feedThumbUpEpoxyModel.onItemClick)) {
            return false;
        }
        kotlin.jvm.functions.Function0<kotlin.Unit> onLikeClick = this.onLikeClick;
        if (onLikeClick == null ? feedThumbUpEpoxyModel.onLikeClick != null : !onLikeClick.equals(feedThumbUpEpoxyModel.onLikeClick)) {
            return false;
        }
        kotlin.jvm.functions.Function0<kotlin.Unit> onDetailClick = this.onDetailClick;
        kotlin.jvm.functions.Function0<kotlin.Unit> otherOnDetailClick = feedThumbUpEpoxyModel.onDetailClick;
        // The last field decides the result on its own: a set value delegates to its equals, both
        // null gives true, and only the other being set gives false.
        if (onDetailClick != null) {
            return onDetailClick.equals(otherOnDetailClick);
        }
        if (otherOnDetailClick == null) {
            return true;
        }
        return false;
    }

    @Override
    public DiscoverFeedViewHolder createNewHolder(ViewParent parent) {
        return new DiscoverFeedViewHolder();
    }

    @Override
    public void handlePostBind(Object holder, int position) {
        // Same check as before binding, run after it, so a change made by the bind call is caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(DiscoverFeedViewHolder holder) {
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash to the running total and multiplies by 31; a null field
        // adds 0, a boolean adds 1 or 0.
        int result = super.hashCode() * 31;
        String avatarUrl = this.avatarUrl;
        int avatarUrlHash = 0;
        // the four listener slots always contribute 0
        int withListeners = ((((((result + 0) * 31) + 0) * 31) + 0) * 31 + 0) * 31;
        if (avatarUrl != null) {
            avatarUrlHash = avatarUrl.hashCode();
        }
        int withAvatarUrl = (withListeners + avatarUrlHash) * 31;
        String nickname = this.nickname;
        int onDetailClickHash = 0;
        int withNickname = (withAvatarUrl + (nickname != null ? nickname.hashCode() : 0)) * 31;
        String timeDesc = this.timeDesc;
        int withCanStartChat = (((withNickname + (timeDesc != null ? timeDesc.hashCode() : 0)) * 31) + (this.canStartChat ? 1 : 0)) * 31;
        long userId = this.userId;
        // The long is folded into an int by XOR of its high and low halves; for userId = (1L <<
        // 32) | 5 that is 1 ^ 5 = 4.
        int withUserId = (withCanStartChat + ((int) (userId ^ (userId >>> 32)))) * 31;
        String content = this.content;
        int withContent = (withUserId + (content != null ? content.hashCode() : 0)) * 31;
        String imagePreviewUrl = this.imagePreviewUrl;
        int withVideoOrNot = (((withContent + (imagePreviewUrl != null ? imagePreviewUrl.hashCode() : 0)) * 31) + (this.videoOrNot ? 1 : 0)) * 31;
        kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick = this.onItemClick;
        int withOnItemClick = (withVideoOrNot + (onItemClick != null ? onItemClick.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<kotlin.Unit> onLikeClick = this.onLikeClick;
        int withOnLikeClick = (withOnItemClick + (onLikeClick != null ? onLikeClick.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<kotlin.Unit> onDetailClick = this.onDetailClick;
        if (onDetailClick != null) {
            onDetailClickHash = onDetailClick.hashCode();
        }
        // The last field is added without a further multiply by 31.
        return withOnLikeClick + onDetailClickHash;
    }

    public FeedThumbUpModelBuilder spanSizes(Number[] numbers) {
        // Stores the sizes through id and returns this model so calls can be chained.
        super.id(numbers);
        return this;
    }
}
