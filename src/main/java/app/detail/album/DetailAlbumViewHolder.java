package app.detail.album;

public final class DetailAlbumViewHolder extends d.a.b.a.r.c
{
  /**
   * Index 0 is albumGrid and index 1 is noDataText; AlbumModelBase reads them by these positions.
   */
  public static final j0.x.i[] properties = { f.d.a.a.a.O(DetailAlbumViewHolder.class, "albumGrid", "getAlbumGrid()Landroid/widget/GridView;", 0), f.d.a.a.a.O(DetailAlbumViewHolder.class, "noDataText", "getNoDataText()Landroid/widget/TextView;", 0) };
  public final j0.u.b albumGrid = b(2131361923);
  public final j0.u.b noDataText = b(2131362778);
}
