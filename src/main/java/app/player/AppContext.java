package app.player;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

/** The player engine the pages pick; {@link #setPlayerManager} also hands it to the player factory. */
public final class AppContext {
    public static Class<? extends IPlayerManager> playerManagerClass;

    private AppContext() {
    }

    public static void setPlayerManager(Class<? extends IPlayerManager> manager) {
        playerManagerClass = manager;
        PlayerFactory.setPlayManager(manager);
    }
}
