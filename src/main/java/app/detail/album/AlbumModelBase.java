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
  public void bind(DetailAlbumViewHolder paramDetailAlbumViewHolder)
  {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramDetailAlbumViewHolder, "holder");
    TextView localTextView = (TextView)paramDetailAlbumViewHolder.noDataText.getValue(paramDetailAlbumViewHolder, DetailAlbumViewHolder.properties[1]);
    // Exactly one of the no-data text and the grid is visible: the text for a null or empty list,
    // the grid otherwise.
    localTextView.setVisibility((this.photos == null) || (this.photos.isEmpty()) ? 0 : 8);
    GridView localGridView = (GridView)paramDetailAlbumViewHolder.albumGrid.getValue(paramDetailAlbumViewHolder, DetailAlbumViewHolder.properties[0]);
    localGridView.setVisibility((this.photos != null) && (!this.photos.isEmpty()) ? 0 : 8);
    // When photos is null the adapter gets an empty list instead, so the adapter never holds null.
    List localList = this.photos == null ? kotlin.collections.CollectionsKt.emptyList() : this.photos;
    PhotoGridAdapter localPhotoGridAdapter = new PhotoGridAdapter(localList, this.canShowAuditing);
    // A new adapter is made on every bind. Its handler reads this model's onPhotoClick when
    // clicked, so a null callback makes clicks do nothing.
    localPhotoGridAdapter.onPhotoClick = position -> {
      kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> localOnPhotoClick = this.onPhotoClick;
      if (localOnPhotoClick != null)
        localOnPhotoClick.invoke(position);
      return kotlin.Unit.INSTANCE;
    };
    ((GridView)paramDetailAlbumViewHolder.albumGrid.getValue(paramDetailAlbumViewHolder, DetailAlbumViewHolder.properties[0])).setAdapter(localPhotoGridAdapter);
  }

  @Override
  public int getDefaultLayout()
  {
    return 2131558735;
  }
}
