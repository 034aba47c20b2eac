package app.detail.album;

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
 * Equal to another instance when the superclass check passes and showEmpty and emptyString match.
 */
public class UserDetailFeedTitleEpoxyModel extends FeedTitleModelBase
  implements v, FeedTitleMarker
{
  public f0_2<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onBind_epoxyGeneratedModel;
  public h0_2<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onUnbind_epoxyGeneratedModel;
  public j0_2<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onVisibilityChanged_epoxyGeneratedModel;
  public i0_2<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;

  /**
   * This only casts and reports the position with a fixed message. The cast throws
   * ClassCastException for any holder that is not a FeedTitleViewHolder.
   */
  @Override
  public void I(u paramViewHolder, Object paramObject, int paramInt)
  {
    FeedTitleViewHolder localFeedTitleViewHolder = (FeedTitleViewHolder)paramObject;
    b0("The model was changed between being added to the controller and being bound.", paramInt);
  }

  @Override
  public void L(n paramEpoxyController)
  {
    // Registers this model with the given controller, then calls M with it.
    paramEpoxyController.addInternal(this);
    M(paramEpoxyController);
  }

  @Override
  public s S(long paramLong)
  {
    super.S(paramLong);
    return this;
  }

  @Override
  public q d0(ViewParent paramViewParent)
  {
    return new FeedTitleViewHolder();
  }

  /**
   * Takes a text id, passes it to T and returns the marker type for chaining.
   */
  public FeedTitleMarker id(CharSequence paramCharSequence)
  {
    super.T(paramCharSequence);
    return this;
  }

  @Override
  public void q(Object paramObject, int paramInt)
  {
    FeedTitleViewHolder localFeedTitleViewHolder = (FeedTitleViewHolder)paramObject;
    b0("The model was changed during the bind call.", paramInt);
  }

  @Override
  public void a0(q paramHolder)
  {
    FeedTitleViewHolder localFeedTitleViewHolder = (FeedTitleViewHolder)paramHolder;
  }

  @Override
  public void a0(Object paramObject)
  {
    FeedTitleViewHolder localFeedTitleViewHolder = (FeedTitleViewHolder)paramObject;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof UserDetailFeedTitleEpoxyModel))
      return false;
    if (!super.equals(paramObject))
      return false;
    UserDetailFeedTitleEpoxyModel localUserDetailFeedTitleEpoxyModel = (UserDetailFeedTitleEpoxyModel)paramObject;
    if (localUserDetailFeedTitleEpoxyModel.onBind_epoxyGeneratedModel != null)
      return false;
    if (localUserDetailFeedTitleEpoxyModel.onUnbind_epoxyGeneratedModel != null)
      return false;
    if (localUserDetailFeedTitleEpoxyModel.onVisibilityChanged_epoxyGeneratedModel != null)
      return false;
    if (localUserDetailFeedTitleEpoxyModel.onVisibilityStateChanged_epoxyGeneratedModel != null)
      return false;
    if (this.showEmpty != localUserDetailFeedTitleEpoxyModel.showEmpty)
      return false;
    // Two null strings count as equal.
    if (this.emptyString != null ? !this.emptyString.equals(localUserDetailFeedTitleEpoxyModel.emptyString) : localUserDetailFeedTitleEpoxyModel.emptyString != null)
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    // Example: superclass hash 0 and showEmpty true give i = 31. The result is 31 plus the hash of
    // emptyString, and a null string adds 0.
    int i = (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.showEmpty ? 1 : 0)) * 31;
    return i + (this.emptyString != null ? this.emptyString.hashCode() : 0);
  }

  @Override
  public String toString()
  {
    return "UserDetailFeedTitleEpoxyModel_{showEmpty=" + this.showEmpty + ", emptyString=" + this.emptyString + "}" + super.toString();
  }
}
