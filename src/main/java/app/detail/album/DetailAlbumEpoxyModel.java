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
 * Model for the album section. Equality covers photos, canShowAuditing and onPhotoClick on top of
 * the superclass check.
 */
public class DetailAlbumEpoxyModel extends AlbumModelBase
  implements v, AlbumModelMarker
{
  public f0_2<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onBind_epoxyGeneratedModel;
  public h0_2<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onUnbind_epoxyGeneratedModel;
  public j0_2<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onVisibilityChanged_epoxyGeneratedModel;
  public i0_2<DetailAlbumEpoxyModel, DetailAlbumViewHolder> onVisibilityStateChanged_epoxyGeneratedModel;

  /**
   * This only casts and reports the position with a fixed message. The cast throws
   * ClassCastException for any other holder type, though its result is unused.
   */
  @Override
  public void I(u paramViewHolder, Object paramObject, int paramInt)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramObject;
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
    return new DetailAlbumViewHolder();
  }

  /**
   * Takes a text id, passes it to T and returns the marker type for chaining.
   */
  public AlbumModelMarker id(CharSequence paramCharSequence)
  {
    super.T(paramCharSequence);
    return this;
  }

  @Override
  public void q(Object paramObject, int paramInt)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramObject;
    b0("The model was changed during the bind call.", paramInt);
  }

  @Override
  public void a0(q paramHolder)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramHolder;
  }

  @Override
  public void a0(Object paramObject)
  {
    DetailAlbumViewHolder localDetailAlbumViewHolder = (DetailAlbumViewHolder)paramObject;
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
    if (localDetailAlbumEpoxyModel.onBind_epoxyGeneratedModel != null)
      return false;
    if (localDetailAlbumEpoxyModel.onUnbind_epoxyGeneratedModel != null)
      return false;
    if (localDetailAlbumEpoxyModel.onVisibilityChanged_epoxyGeneratedModel != null)
      return false;
    if (localDetailAlbumEpoxyModel.onVisibilityStateChanged_epoxyGeneratedModel != null)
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
