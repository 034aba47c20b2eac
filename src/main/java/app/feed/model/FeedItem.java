/*
 * Declares no members, so it serves only as a type marker.
 */
package app.feed.model;

public interface FeedItem {
}
