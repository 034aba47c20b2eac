/*
 * Marker interface with no members; AddVideoEpoxyModel implements it.
 */
package app.personal.video.edit;

public interface VideoEditable {
}
