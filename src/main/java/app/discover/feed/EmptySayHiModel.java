/*
 * Feed model that adds nothing to VideoModel and is built with the arguments 0 and 1.
 */
package app.discover.feed;

public final class EmptySayHiModel extends VideoModel {
    public EmptySayHiModel() {
        super(0, 1);
    }
}
