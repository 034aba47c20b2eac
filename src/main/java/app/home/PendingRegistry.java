/*
 * Holds a process-wide list of pending broadcast items, which LoginStateCoroutine empties on
 * logout.
 */
package app.home;

import java.util.ArrayList;
import java.util.List;

public final class PendingRegistry {
    public static final PendingRegistry instance = null;
    public static final List<app.widget.job.broadcast.BroadcastItem> items = new ArrayList<>();
}
