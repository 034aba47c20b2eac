package app.feed.model;

import android.view.ViewParent;

import f.b.a.f0_2;
import f.b.a.h0_2;
import f.b.a.i0_2;
import f.b.a.j0_2;
import f.b.a.n;
import f.b.a.q;
import f.b.a.s;
import f.b.a.u;
import f.b.a.v;

/**
 * Model for a party row in the feed. The setters here return FeedItem so calls can be chained.
 */
public class PartyItemEpoxyModel2
        extends PartyItemEpoxyModel
        implements v, FeedItem
{

  // region listener state of the generated model
  public f0_2<PartyItemEpoxyModel2, PartyItemHolder> onModelBoundListener_epoxyGeneratedModel;
  public h0_2<PartyItemEpoxyModel2, PartyItemHolder> onModelUnboundListener_epoxyGeneratedModel;
  public j0_2<PartyItemEpoxyModel2, PartyItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  public i0_2<PartyItemEpoxyModel2, PartyItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  // endregion

  @Override
  public s S(long id)
  {
    super.S(id);
    return this;
  }

  @Override
  public q d0(ViewParent parent)
  {
    // The parent is not read: every call yields a new, unbound holder.
    return new PartyItemHolder();
  }

  @Override
  public void I(u boundInfo, Object obj, int position)
  {
    PartyItemHolder holder = (PartyItemHolder) obj;
    // Passes the adapter position to b0 with a message about a change made after adding and before
    // binding.
    b0("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void q(Object obj, int position)
  {
    PartyItemHolder holder = (PartyItemHolder) obj;
    b0("The model was changed during the bind call.", position);
  }

  @Override
  public void a0(Object obj)
  {
    PartyItemHolder holder = (PartyItemHolder) obj;
  }

  @Override
  public void L(n controller)
  {
    // The model is added to the controller before M receives it; keep this order.
    controller.addInternal(this);
    M(controller);
  }

  @Override
  public void a0(q holder)
  {
    PartyItemHolder viewHolder = (PartyItemHolder) holder;
  }

  @Override public String toString()
  {
    // The labels iconUrl, nameStr and fullOrNot print avatarUrl, nickname and verified, so search
    // logs by the labels.
    return f.d.a.a.a.H("PartyItemEpoxyModel_{iconUrl=").append(avatarUrl)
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
    // only the other model's listeners are checked
    if (that.onModelBoundListener_epoxyGeneratedModel != null) {
      return false;
    }
    if (that.onModelUnboundListener_epoxyGeneratedModel != null) {
      return false;
    }
    if (that.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      return false;
    }
    if (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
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
    // X() runs before the field is written. The value passes k.e before it is stored.
    X();
    j0.t.d.k.e(iconUrl, "<set-?>");
    this.avatarUrl = iconUrl;
    return this;
  }

  public FeedItem setNameStr(String nameStr)
  {
    X();
    j0.t.d.k.e(nameStr, "<set-?>");
    this.nickname = nameStr;
    return this;
  }

  // endregion

  public FeedItem setSpanSizes(Number[] spanSizes)
  {
    // Hands the sizes to U and returns this so the call can be chained.
    super.U(spanSizes);
    return this;
  }
}
