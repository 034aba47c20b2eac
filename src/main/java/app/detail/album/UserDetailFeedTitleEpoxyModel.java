/*
 * Concrete Epoxy model for the feed title row, built on FeedTitleModelBase's bind. It adds
 * listener slots and id overloads that return itself. Its equals and hashCode cover showEmpty and
 * emptyString, which Epoxy uses to decide whether the row needs rebinding. handlePreBind and
 * handlePostBind check that these values did not change after addTo or during bind. Unlike the
 * album model, its hashCode counts each listener slot as 1 when set, so setting a listener changes
 * the hash.
 */
package app.detail.album;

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

public class UserDetailFeedTitleEpoxyModel extends FeedTitleModelBase
  implements GeneratedModel, FeedTitleMarker
{
  /**
   * equals checks only whether each slot is null on both sides; hashCode adds 1 for each set slot
   * and 0 otherwise.
   */
  public OnModelBoundListener<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onBind_epoxyGeneratedModel;
  public OnModelUnboundListener<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onUnbind_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onVisibilityChanged_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<UserDetailFeedTitleEpoxyModel, FeedTitleViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position)
  {
    FeedTitleViewHolder titleHolder = (FeedTitleViewHolder)object;
    // Epoxy throws with this message if hashCode differs from the value it recorded when the model
    // was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller)
  {
    // Registers this model with the given controller, then calls addWithDebugValidation with it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public EpoxyModel id(long id)
  {
    // Returns this typed as EpoxyModel; the id(CharSequence) overload is the one that keeps the
    // concrete type.
    super.id(id);
    return this;
  }

  @Override
  public FeedTitleViewHolder createNewHolder(ViewParent parent)
  {
    // parent is not used; each call gives a new holder.
    return new FeedTitleViewHolder();
  }

  /**
   * Takes a text id, passes it to id and returns this model (the marker type) for chaining.
   */
  public UserDetailFeedTitleEpoxyModel id(CharSequence id)
  {
    super.id(id);
    return this;
  }

  @Override
  public void handlePostBind(Object object, int position)
  {
    FeedTitleViewHolder titleHolder = (FeedTitleViewHolder)object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Empty, so the no-data text keeps its visibility and text until the next bind.
   */
  @Override
  public void unbind(FeedTitleViewHolder holder)
  {
  }


  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof UserDetailFeedTitleEpoxyModel))
      return false;
    if (!super.equals(o))
      return false;
    UserDetailFeedTitleEpoxyModel that = (UserDetailFeedTitleEpoxyModel)o;
    if ((this.onBind_epoxyGeneratedModel == null) != (that.onBind_epoxyGeneratedModel == null))
      return false;
    if ((this.onUnbind_epoxyGeneratedModel == null) != (that.onUnbind_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityChanged_epoxyGeneratedModel == null) != (that.onVisibilityChanged_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityStateChanged_epoxyGeneratedModel == null) != (that.onVisibilityStateChanged_epoxyGeneratedModel == null))
      return false;
    // showEmpty is compared first, then emptyString, where null equals only null.
    if (this.showEmpty != that.showEmpty)
      return false;
    if (this.emptyString != null ? !this.emptyString.equals(that.emptyString) : that.emptyString != null)
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    // Trace with super hash h, no listeners set, showEmpty true and emptyString null: the four
    // slots add 0, showEmpty adds 1, so i = h * 31^6 + 31 (wrapping on overflow), and the null
    // string adds 0, so the result is i.
    int i = (((((super.hashCode() * 31 + (this.onBind_epoxyGeneratedModel != null ? 1 : 0)) * 31 + (this.onUnbind_epoxyGeneratedModel != null ? 1 : 0)) * 31 + (this.onVisibilityChanged_epoxyGeneratedModel != null ? 1 : 0)) * 31 + (this.onVisibilityStateChanged_epoxyGeneratedModel != null ? 1 : 0)) * 31 + (this.showEmpty ? 1 : 0)) * 31;
    return i + (this.emptyString != null ? this.emptyString.hashCode() : 0);
  }

  @Override
  public String toString()
  {
    // Prints showEmpty and emptyString but not the listener slots, then the base text.
    return "UserDetailFeedTitleEpoxyModel_{showEmpty=" + this.showEmpty + ", emptyString=" + this.emptyString + "}" + super.toString();
  }
}
