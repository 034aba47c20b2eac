/*
 * Epoxy model for one discover feed card, built on FeedItemModel and bound through
 * DiscoverFeedHolder. An EpoxyController adds it with addTo, which also sets up debug validation.
 * Epoxy then calls handlePreBind, binds, and calls handlePostBind, and both hooks check that the
 * model's state has not changed since it was added. equals and hashCode cover the feed fields and
 * click handlers, so Epoxy's diffing rebinds a card whenever any of them differs.
 */
package app.discover.feed;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class DiscoverFeedModel extends FeedItemModel
    implements GeneratedModel<DiscoverFeedHolder>, FeedCallback {
  /**
   * Listener slots typed to this model and DiscoverFeedHolder, so a callback receives both the
   * model and its holder; this class only reads them in equals.
   */
  public OnModelBoundListener<DiscoverFeedModel, DiscoverFeedHolder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<DiscoverFeedModel, DiscoverFeedHolder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<DiscoverFeedModel, DiscoverFeedHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<DiscoverFeedModel, DiscoverFeedHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model with the controller. addWithDebugValidation then prepares
    // the change checks that the two bind hooks below rely on.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(final DiscoverFeedHolder object, int position) {
    // Runs after binding; if the bind itself changed a field that feeds hashCode, the check fails
    // with this message and the given position.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final DiscoverFeedHolder object,
      final int position) {
    // Runs before binding and catches a field changed after the model was added, a change Epoxy's
    // diffing would not have seen.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Nothing is released or reset when the holder is unbound.
   */
  @Override
  public void unbind(DiscoverFeedHolder holder) {
  }

  /**
   * Returns this model so chained setters keep working after the id is set.
   */
  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Derives the id from the given numbers through the superclass and returns this subclass type,
   * so a chain of calls keeps access to this model's methods.
   */
  public DiscoverFeedModel id(Number... spanSizes) {
    super.id(spanSizes);
    return this;
  }

  @Override
  public DiscoverFeedHolder createNewHolder(ViewParent parent) {
    // Returns a fresh holder on every call, whatever the parent.
    return new DiscoverFeedHolder();
  }

  /**
   * Returns false whenever either model has any of the four model listeners set. A model
   * carrying a listener therefore never diffs as unchanged and is always rebound.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DiscoverFeedModel)) return false;
    if (!super.equals(o)) return false;
    DiscoverFeedModel that = (DiscoverFeedModel) o;
    if (onModelBoundListener_epoxyGeneratedModel != null || that.onModelBoundListener_epoxyGeneratedModel != null) return false;
    if (onModelUnboundListener_epoxyGeneratedModel != null || that.onModelUnboundListener_epoxyGeneratedModel != null) return false;
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null || that.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) return false;
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null || that.onModelVisibilityChangedListener_epoxyGeneratedModel != null) return false;
    // Field checks run in declaration order: primitives by value, objects by null-safe equals. The
    // first mismatch returns false.
    if (feedId != that.feedId) return false;
    if (content != null ? !content.equals(that.content) : that.content != null) return false;
    if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) return false;
    if (avatarurl != null ? !avatarurl.equals(that.avatarurl) : that.avatarurl != null) return false;
    if (canCheckDetail != that.canCheckDetail) return false;
    if (sex != that.sex) return false;
    if (basicInfoStr != null ? !basicInfoStr.equals(that.basicInfoStr) : that.basicInfoStr != null) return false;
    if (imageUrlList != null ? !imageUrlList.equals(that.imageUrlList) : that.imageUrlList != null) return false;
    if (showSayHiBtn != that.showSayHiBtn) return false;
    if (canStartChat != that.canStartChat) return false;
    if (timeStr != null ? !timeStr.equals(that.timeStr) : that.timeStr != null) return false;
    if (viewCounts != that.viewCounts) return false;
    if (thumbUpCount != that.thumbUpCount) return false;
    if (thumbUpStatus != that.thumbUpStatus) return false;
    if (vipStatus != that.vipStatus) return false;
    if (humanAuthStatus != that.humanAuthStatus) return false;
    if (canShowMore != that.canShowMore) return false;
    if (auditStatus != that.auditStatus) return false;
    // Unless their types define equals, click handlers compare by identity, so a handler object
    // recreated on each model build counts as a change and forces a rebind.
    if (onThumbUpClick != null ? !onThumbUpClick.equals(that.onThumbUpClick) : that.onThumbUpClick != null) return false;
    if (onSayHiClick != null ? !onSayHiClick.equals(that.onSayHiClick) : that.onSayHiClick != null) return false;
    if (onImageClick != null ? !onImageClick.equals(that.onImageClick) : that.onImageClick != null) return false;
    if (onAvatarClick != null ? !onAvatarClick.equals(that.onAvatarClick) : that.onAvatarClick != null) return false;
    if (onContentClick != null ? !onContentClick.equals(that.onContentClick) : that.onContentClick != null) return false;
    if (onMoreClick != null ? !onMoreClick.equals(that.onMoreClick) : that.onMoreClick != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field, in the same order, with the usual 31 multiplier. Leaving the
    // listeners out stays consistent with equals, because equals never treats a model that has a
    // listener as equal to another.
    int result = super.hashCode();
    // the four model listeners always contribute 0
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    // A long is folded into an int by XORing its high and low 32 bits, as Long.hashCode does; for
    // example, feedId 2^32 + 5 gives 1 ^ 5 = 4.
    result = 31 * result + (int) (feedId ^ (feedId >>> 32));
    result = 31 * result + (content != null ? content.hashCode() : 0);
    result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
    result = 31 * result + (avatarurl != null ? avatarurl.hashCode() : 0);
    // Booleans add 1 for true and 0 for false, so toggling one changes the hash and trips the bind
    // checks.
    result = 31 * result + (canCheckDetail ? 1 : 0);
    result = 31 * result + sex;
    result = 31 * result + (basicInfoStr != null ? basicInfoStr.hashCode() : 0);
    result = 31 * result + (imageUrlList != null ? imageUrlList.hashCode() : 0);
    result = 31 * result + (showSayHiBtn ? 1 : 0);
    result = 31 * result + (canStartChat ? 1 : 0);
    result = 31 * result + (timeStr != null ? timeStr.hashCode() : 0);
    // The counters are folded like feedId. A change to viewCounts or thumbUpCount between add and
    // bind is therefore caught by the bind hooks.
    result = 31 * result + (int) (viewCounts ^ (viewCounts >>> 32));
    result = 31 * result + (int) (thumbUpCount ^ (thumbUpCount >>> 32));
    result = 31 * result + (thumbUpStatus ? 1 : 0);
    result = 31 * result + (vipStatus ? 1 : 0);
    result = 31 * result + (humanAuthStatus ? 1 : 0);
    result = 31 * result + (canShowMore ? 1 : 0);
    result = 31 * result + auditStatus;
    // The handlers hash by their own hashCode, which is identity-based unless their types override
    // it, matching how equals compares them.
    result = 31 * result + (onThumbUpClick != null ? onThumbUpClick.hashCode() : 0);
    result = 31 * result + (onSayHiClick != null ? onSayHiClick.hashCode() : 0);
    result = 31 * result + (onImageClick != null ? onImageClick.hashCode() : 0);
    result = 31 * result + (onAvatarClick != null ? onAvatarClick.hashCode() : 0);
    result = 31 * result + (onContentClick != null ? onContentClick.hashCode() : 0);
    result = 31 * result + (onMoreClick != null ? onMoreClick.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Debug text covers the data fields only, leaving out handlers and listeners, and appends the
    // superclass text after the closing brace.
    return "DiscoverFeedViewModel_{"
        + "feedId=" + feedId
        + ", content=" + content
        + ", nickname=" + nickname
        + ", avatarurl=" + avatarurl
        + ", canCheckDetail=" + canCheckDetail
        + ", sex=" + sex
        + ", basicInfoStr=" + basicInfoStr
        + ", imageUrlList=" + imageUrlList
        + ", showSayHiBtn=" + showSayHiBtn
        + ", canStartChat=" + canStartChat
        + ", timeStr=" + timeStr
        + ", viewCounts=" + viewCounts
        + ", thumbUpCount=" + thumbUpCount
        + ", thumbUpStatus=" + thumbUpStatus
        + ", vipStatus=" + vipStatus
        + ", humanAuthStatus=" + humanAuthStatus
        + ", canShowMore=" + canShowMore
        + ", auditStatus=" + auditStatus
        + "}"
        + super.toString();
  }
}
