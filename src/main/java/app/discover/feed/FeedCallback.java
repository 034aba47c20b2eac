/*
 * FeedCallback declares no members, so implementing it requires nothing.
 */
package app.discover.feed;

public interface FeedCallback {}
