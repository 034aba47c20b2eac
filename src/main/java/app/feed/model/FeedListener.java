/*
 * Declares an empty interface with no methods or constants.
 */
package app.feed.model;

public interface FeedListener {
}
