package app.video

import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory

/** The app's engine, under the name the call screen uses. */
typealias VideoPlayerManager = video.player.engine.VideoPlayerManager

/** Picks the engine the player factory builds players with. */
object VideoPlayerFactory {
    var playerManager: Class<out IPlayerManager>? = null
        set(value) {
            field = value
            PlayerFactory.setPlayManager(value)
        }
}
