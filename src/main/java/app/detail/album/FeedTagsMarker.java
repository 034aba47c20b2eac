/*
 * Empty marker interface that UserDetailInfoEpoxyModel implements and returns from withId.
 */
package app.detail.album;

public interface FeedTagsMarker {
}
