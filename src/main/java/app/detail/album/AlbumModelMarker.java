/*
 * Empty marker interface that DetailAlbumEpoxyModel implements; it declares nothing.
 */
package app.detail.album;

public abstract interface AlbumModelMarker
{
}
