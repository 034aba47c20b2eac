/*
 * Declares nothing; RecommendEpoxyModel implements it and withNumbers returns this type.
 */
package app.home.recommend;

public interface RecommendMarker {
}
