/*
 * Base Epoxy model for a user's photo album. bind shows either the photo grid or the no-data text,
 * puts a new PhotoGridAdapter over the photos into the grid, and forwards photo clicks to
 * onPhotoClick.
 */
package app.detail.album;

import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

public abstract class AlbumModelBase extends com.airbnb.epoxy.EpoxyModelWithHolder<DetailAlbumViewHolder>
{
  public boolean canShowAuditing;
  public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> onPhotoClick;
  public List<PhotoInfo> photos;

  @Override
  public void bind(DetailAlbumViewHolder holder)
  {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
    TextView noDataText = (TextView)holder.noDataText.getValue(holder, DetailAlbumViewHolder.properties[1]);
    // 0 is View.VISIBLE and 8 is View.GONE; null or empty photos shows the text and hides the
    // grid, and any photo does the reverse, so exactly one of the two is visible.
    noDataText.setVisibility((this.photos == null) || (this.photos.isEmpty()) ? 0 : 8);
    GridView albumGrid = (GridView)holder.albumGrid.getValue(holder, DetailAlbumViewHolder.properties[0]);
    albumGrid.setVisibility((this.photos != null) && (!this.photos.isEmpty()) ? 0 : 8);
    // When photos is null the adapter gets an empty list instead, so the adapter never holds null.
    List list = this.photos == null ? kotlin.collections.CollectionsKt.emptyList() : this.photos;
    // A new adapter is made on every bind, so the grid always reflects the current photos and
    // canShowAuditing.
    PhotoGridAdapter adapter = new PhotoGridAdapter(list, this.canShowAuditing);
    adapter.onPhotoClick = position -> {
      // onPhotoClick is read at click time, not at bind time; when it is null the click is
      // dropped.
      kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback = this.onPhotoClick;
      if (callback != null)
        callback.invoke(position);
      return kotlin.Unit.INSTANCE;
    };
    ((GridView)holder.albumGrid.getValue(holder, DetailAlbumViewHolder.properties[0])).setAdapter(adapter);
  }

  @Override
  public int getDefaultLayout()
  {
    return 2131558735;
  }
}
