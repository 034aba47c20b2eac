/*
 * Empty builder type that VoiceFriendEpoxyModel implements and returns from withNumbers for
 * chaining.
 */
package app.home.recommend;

public interface VoiceFriendModelBuilder {
}
