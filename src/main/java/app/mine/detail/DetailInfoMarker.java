/*
 * Empty marker interface implemented by MineDetailInfoEpoxyModel; it declares no members.
 */
package app.mine.detail;

public interface DetailInfoMarker {
}
