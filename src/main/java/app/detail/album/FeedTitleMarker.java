/*
 * Empty marker interface that UserDetailFeedTitleEpoxyModel implements; it declares nothing.
 */
package app.detail.album;

public abstract interface FeedTitleMarker
{
}
