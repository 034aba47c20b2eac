/*
 * Sorts items ascending by FeedImage order; any other item type fails the cast.
 */
package app.user.detail

import app.discover.feed.FeedImage

class ImageOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as FeedImage).order, (o2 as FeedImage).order)
    }
}
