package app.feed.model;

import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model for a party row in the feed. The setters here return FeedItem so calls can be chained.
 */
public class PartyItemEpoxyModel2
        extends PartyItemEpoxyModel
        implements GeneratedModel, FeedItem
{

  // region listener state of the generated model
  public OnModelBoundListener<PartyItemEpoxyModel2, PartyItemHolder> onModelBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener<PartyItemEpoxyModel2, PartyItemHolder> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<PartyItemEpoxyModel2, PartyItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<PartyItemEpoxyModel2, PartyItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /** An active party shows its tags and the hot label. */
  public FeedItem setActive(boolean active)
  {
    onMutation();
    this.verified = active;
    return this;
  }

  /** What a tap on the row's enter button does. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public FeedItem setOnClick(kotlin.jvm.functions.Function0 onClick)
  {
    onMutation();
    this.onSayHiClick = onClick;
    return this;
  }

  // endregion

  @Override
  public EpoxyModel id(long id)
  {
    super.id(id);
    return this;
  }

  @Override
  public PartyItemHolder createNewHolder(ViewParent parent)
  {
    // The parent is not read: every call yields a new, unbound holder.
    return new PartyItemHolder();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder boundInfo, Object obj, int position)
  {
    PartyItemHolder holder = (PartyItemHolder) obj;
    // Passes the adapter position to validateStateHasNotChangedSinceAdded with a message about a change made after adding and before
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Object obj, int position)
  {
    PartyItemHolder holder = (PartyItemHolder) obj;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }


  @Override
  public void addTo(EpoxyController controller)
  {
    // The model is added to the controller before addWithDebugValidation receives it; keep this order.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(PartyItemHolder holder)
  {
    PartyItemHolder viewHolder = (PartyItemHolder) holder;
  }

  @Override public String toString()
  {
    // The labels iconUrl, nameStr and fullOrNot print avatarUrl, nickname and verified, so search
    // logs by the labels.
    return new StringBuilder("PartyItemEpoxyModel_{iconUrl=").append(avatarUrl)
        .append(", nameStr=")
        .append(nickname)
        .append(", fullOrNot=")
        .append(verified)
        .append("}")
        .append(super.toString())
        .toString();
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this) return true;
    if (!(o instanceof PartyItemEpoxyModel2)) return false;
    if (!super.equals(o)) return false;
    PartyItemEpoxyModel2 that = (PartyItemEpoxyModel2) o;
    // listeners are compared by whether each side has one set
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Strings are compared null-safely: two nulls match, but one null against a value does not.
    if (avatarUrl != null ? !avatarUrl.equals(that.avatarUrl) : that.avatarUrl != null) return false;
    if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null) return false;
    if (verified != that.verified) return false;
    return (onSayHiClick != null ? onSayHiClick.equals(that.onSayHiClick) : that.onSayHiClick == null);
  }

  @Override
  public int hashCode()
  {
    int result = super.hashCode();
    // the listener slots always contribute 0
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    // A null field adds 0, which keeps hashes equal wherever equals treats two nulls as equal.
    result = 31 * result + (avatarUrl != null ? avatarUrl.hashCode() : 0);
    result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
    result = 31 * result + (verified ? 1 : 0);
    result = 31 * result + (onSayHiClick != null ? onSayHiClick.hashCode() : 0);
    return result;
  }

  // region setters

  public FeedItem setIconUrl(String iconUrl)
  {
    // onMutation() runs before the field is written. The value passes checkNotNullParameter before it is stored.
    onMutation();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconUrl, "<set-?>");
    this.avatarUrl = iconUrl;
    return this;
  }

  public FeedItem setNameStr(String nameStr)
  {
    onMutation();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nameStr, "<set-?>");
    this.nickname = nameStr;
    return this;
  }

  // endregion

  public FeedItem setSpanSizes(Number[] spanSizes)
  {
    // Hands the sizes to id and returns this so the call can be chained.
    super.id(spanSizes);
    return this;
  }
}
