package app.detail.album;

import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

public abstract class AlbumModelBase extends f.b.a.t<DetailAlbumViewHolder>
{
  public boolean canShowAuditing;
  public j0.t.c.l<? super Integer, j0.m> onPhotoClick;
  public List<PhotoInfo> photos;

  @Override
  public void N(DetailAlbumViewHolder paramDetailAlbumViewHolder)
  {
    j0.t.d.k.e(paramDetailAlbumViewHolder, "holder");
    TextView localTextView = (TextView)paramDetailAlbumViewHolder.noDataText.a(paramDetailAlbumViewHolder, DetailAlbumViewHolder.properties[1]);
    // Exactly one of the no-data text and the grid is visible: the text for a null or empty list,
    // the grid otherwise.
    localTextView.setVisibility((this.photos == null) || (this.photos.isEmpty()) ? 0 : 8);
    GridView localGridView = (GridView)paramDetailAlbumViewHolder.albumGrid.a(paramDetailAlbumViewHolder, DetailAlbumViewHolder.properties[0]);
    localGridView.setVisibility((this.photos != null) && (!this.photos.isEmpty()) ? 0 : 8);
    // When photos is null the adapter gets j0.o.j.a_4 instead, so the adapter never holds null.
    List localList = this.photos == null ? j0.o.j.a_4 : this.photos;
    PhotoGridAdapter localPhotoGridAdapter = new PhotoGridAdapter(localList, this.canShowAuditing);
    // A new adapter is made on every bind. Its handler reads this model's onPhotoClick when
    // clicked, so a null callback makes clicks do nothing.
    localPhotoGridAdapter.onPhotoClick = position -> {
      j0.t.c.l<? super Integer, j0.m> localOnPhotoClick = this.onPhotoClick;
      if (localOnPhotoClick != null)
        localOnPhotoClick.i(position);
      return j0.m.a;
    };
    ((GridView)paramDetailAlbumViewHolder.albumGrid.a(paramDetailAlbumViewHolder, DetailAlbumViewHolder.properties[0])).setAdapter(localPhotoGridAdapter);
  }

  @Override
  public int Q()
  {
    return 2131558735;
  }
}
