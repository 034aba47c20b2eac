package pub.fury.im.agora;

import android.os.Handler;
import android.os.Looper;

import pub.fury.im.features.conversation.session.call.rtc.IRtcModule;

/**
 * Stand-in for the RTC engine module the application loads by name (the real one wraps the vendor SDK):
 * no media. Joining a channel reports joined; the other side's device is played by {@link #remoteJoin}
 * and {@link #remoteLeave} (a test's call), which report the remote user joined and left to whoever is
 * in that channel. Reports come on the main thread, as the real engine's callbacks are handed on.
 */
public class AgoraModule implements IRtcModule {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The engine in a channel now, and that channel; null when none is. */
    private static AgoraModule joined;

    private long channel;
    private Listener listener;

    @Override
    public void joinChannel(long channel, long uid, boolean video, Listener listener) {
        synchronized (AgoraModule.class) {
            this.channel = channel;
            this.listener = listener;
            joined = this;
        }
        MAIN.post(() -> listener.onJoined(channel));
    }

    @Override
    public void leaveChannel() {
        synchronized (AgoraModule.class) {
            if (joined == this) joined = null;
            listener = null;
        }
    }

    /** The channel an engine is in now, 0 when none. */
    public static synchronized long joinedChannel() {
        return joined == null ? 0L : joined.channel;
    }

    /** The other side's [uid] comes into [channel]. */
    public static void remoteJoin(long channel, long uid) {
        Listener l = listenerOf(channel);
        if (l != null) MAIN.post(() -> l.onRemoteJoined(uid));
    }

    /** The other side's [uid] leaves [channel]. */
    public static void remoteLeave(long channel, long uid) {
        Listener l = listenerOf(channel);
        if (l != null) MAIN.post(() -> l.onRemoteLeft(uid));
    }

    private static synchronized Listener listenerOf(long channel) {
        return joined != null && joined.channel == channel ? joined.listener : null;
    }
}
