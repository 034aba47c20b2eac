/*
 * Holds the two album views, each bound by view id through bind; properties gives their KProperty
 * entries, 0 for albumGrid and 1 for noDataText, as AlbumModelBase reads them.
 */
package app.detail.album;

public final class DetailAlbumViewHolder extends app.ui.epoxy.BaseEpoxyHolder
{
  public static final kotlin.reflect.KProperty[] properties = { kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DetailAlbumViewHolder.class, "albumGrid", "getAlbumGrid()Landroid/widget/GridView;", 0)), kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(DetailAlbumViewHolder.class, "noDataText", "getNoDataText()Landroid/widget/TextView;", 0)) };
  public final kotlin.properties.ReadOnlyProperty albumGrid = bind(2131361923);
  public final kotlin.properties.ReadOnlyProperty noDataText = bind(2131362778);
}
