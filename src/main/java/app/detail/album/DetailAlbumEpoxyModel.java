/*
 * Concrete Epoxy model for the photo album section, built on AlbumModelBase's bind. It adds
 * listener slots and id overloads that return itself. Its equals and hashCode cover photos,
 * canShowAuditing and onPhotoClick, which Epoxy uses to tell whether the section must be rebound.
 * handlePreBind and handlePostBind check that these fields did not change after addTo or during
 * bind, so they must be set before the model is added.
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

public class DetailAlbumEpoxyModel extends AlbumModelBase
  implements GeneratedModel, AlbumModelMarker
{
  /**
   * Listener slots: equals checks only whether each is null on both sides, and hashCode counts
   * each as a fixed 0.
   */
  public OnModelBoundListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onBind_epoxyGeneratedModel;
  public OnModelUnboundListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onUnbind_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onVisibilityChanged_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position)
  {
    DetailAlbumViewHolder albumHolder = (DetailAlbumViewHolder)object;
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
    // Returns this typed as EpoxyModel, so a chain after it loses the concrete type.
    super.id(id);
    return this;
  }

  @Override
  public DetailAlbumViewHolder createNewHolder(ViewParent parent)
  {
    // parent is not used; each call gives a new holder.
    return new DetailAlbumViewHolder();
  }

  /**
   * Takes a text id, passes it to id and returns this model (the marker type) for chaining.
   */
  public DetailAlbumEpoxyModel id(CharSequence id)
  {
    super.id(id);
    return this;
  }

  @Override
  public void handlePostBind(Object object, int position)
  {
    DetailAlbumViewHolder albumHolder = (DetailAlbumViewHolder)object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Empty, so nothing is reset on unbind.
   */
  @Override
  public void unbind(DetailAlbumViewHolder holder)
  {
  }


  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof DetailAlbumEpoxyModel))
      return false;
    if (!super.equals(o))
      return false;
    DetailAlbumEpoxyModel that = (DetailAlbumEpoxyModel)o;
    if ((this.onBind_epoxyGeneratedModel == null) != (that.onBind_epoxyGeneratedModel == null))
      return false;
    if ((this.onUnbind_epoxyGeneratedModel == null) != (that.onUnbind_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityChanged_epoxyGeneratedModel == null) != (that.onVisibilityChanged_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityStateChanged_epoxyGeneratedModel == null) != (that.onVisibilityStateChanged_epoxyGeneratedModel == null))
      return false;
    // photos compare with List.equals, item by item; a null list equals only another null list, so
    // null and an empty list count as different even though bind shows both the same way.
    if (this.photos != null ? !this.photos.equals(that.photos) : that.photos != null)
      return false;
    if (this.canShowAuditing != that.canShowAuditing)
      return false;
    // onPhotoClick compares by equals, which for a plain lambda is identity, so a new lambda on
    // each build makes the models unequal.
    if (this.onPhotoClick != null ? !this.onPhotoClick.equals(that.onPhotoClick) : that.onPhotoClick != null)
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int i = super.hashCode() * 31;
    // The four + 0 terms are the listener slots, then photos, then canShowAuditing as 1 or 0, with
    // onPhotoClick added last without a further * 31; with a super hash of 0 and every field null
    // or false, the result is 0.
    int i2 = ((((((i + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.photos != null ? this.photos.hashCode() : 0)) * 31
        + (this.canShowAuditing ? 1 : 0)) * 31;
    return i2 + (this.onPhotoClick != null ? this.onPhotoClick.hashCode() : 0);
  }

  @Override
  public String toString()
  {
    // Prints photos and canShowAuditing but not the click callback, then the base text.
    return "DetailAlbumEpoxyModel_{photos=" + this.photos + ", canShowAuditing=" + this.canShowAuditing + "}" + super.toString();
  }
}
