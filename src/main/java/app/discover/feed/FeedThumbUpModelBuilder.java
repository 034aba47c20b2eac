/*
 * Empty interface the thumb-up model implements as its builder type.
 */
package app.discover.feed;

public interface FeedThumbUpModelBuilder {}
