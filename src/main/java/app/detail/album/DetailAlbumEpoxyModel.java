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

/**
 * Model for the album section. Equality covers photos, canShowAuditing and onPhotoClick on top of
 * the superclass check.
 */
public class DetailAlbumEpoxyModel extends AlbumModelBase
  implements GeneratedModel, AlbumModelMarker
{
  public OnModelBoundListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onBind_epoxyGeneratedModel;
  public OnModelUnboundListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onUnbind_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onVisibilityChanged_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;

  /**
   * This only casts and reports the position with a fixed message. The cast throws
   * ClassCastException for any other holder type, though its result is unused.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder paramViewHolder, Object paramObject, int paramInt)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramObject;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", paramInt);
  }

  @Override
  public void addTo(EpoxyController paramEpoxyController)
  {
    // Registers this model with the given controller, then calls addWithDebugValidation with it.
    super.addTo(paramEpoxyController);
    addWithDebugValidation(paramEpoxyController);
  }

  @Override
  public EpoxyModel id(long paramLong)
  {
    super.id(paramLong);
    return this;
  }

  @Override
  public DetailAlbumViewHolder createNewHolder(ViewParent paramViewParent)
  {
    return new DetailAlbumViewHolder();
  }

  /**
   * Takes a text id, passes it to id and returns this model (the marker type) for chaining.
   */
  public DetailAlbumEpoxyModel id(CharSequence paramCharSequence)
  {
    super.id(paramCharSequence);
    return this;
  }

  @Override
  public void handlePostBind(Object paramObject, int paramInt)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramObject;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", paramInt);
  }

  @Override
  public void unbind(DetailAlbumViewHolder paramHolder)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramHolder;
  }


  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this)
      return true;
    if (!(paramObject instanceof DetailAlbumEpoxyModel))
      return false;
    if (!super.equals(paramObject))
      return false;
    DetailAlbumEpoxyModel localDetailAlbumEpoxyModel = (DetailAlbumEpoxyModel)paramObject;
    if ((this.onBind_epoxyGeneratedModel == null) != (localDetailAlbumEpoxyModel.onBind_epoxyGeneratedModel == null))
      return false;
    if ((this.onUnbind_epoxyGeneratedModel == null) != (localDetailAlbumEpoxyModel.onUnbind_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityChanged_epoxyGeneratedModel == null) != (localDetailAlbumEpoxyModel.onVisibilityChanged_epoxyGeneratedModel == null))
      return false;
    if ((this.onVisibilityStateChanged_epoxyGeneratedModel == null) != (localDetailAlbumEpoxyModel.onVisibilityStateChanged_epoxyGeneratedModel == null))
      return false;
    if (this.photos != null ? !this.photos.equals(localDetailAlbumEpoxyModel.photos) : localDetailAlbumEpoxyModel.photos != null)
      return false;
    if (this.canShowAuditing != localDetailAlbumEpoxyModel.canShowAuditing)
      return false;
    // onPhotoClick is compared with equals, so a callback created anew for each build makes
    // otherwise equal models differ.
    if (this.onPhotoClick != null ? !this.onPhotoClick.equals(localDetailAlbumEpoxyModel.onPhotoClick) : localDetailAlbumEpoxyModel.onPhotoClick != null)
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    // The four zero terms hold the listener fields' places. Example: superclass hash 0, photos
    // null, canShowAuditing true and onPhotoClick null give 31.
    int i = super.hashCode() * 31;
    int i2 = ((((((i + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (this.photos != null ? this.photos.hashCode() : 0)) * 31
        + (this.canShowAuditing ? 1 : 0)) * 31;
    return i2 + (this.onPhotoClick != null ? this.onPhotoClick.hashCode() : 0);
  }

  @Override
  public String toString()
  {
    // onPhotoClick and the four listener fields are not printed.
    return "DetailAlbumEpoxyModel_{photos=" + this.photos + ", canShowAuditing=" + this.canShowAuditing + "}" + super.toString();
  }
}
