/*
 * Connects player events to VideoPlayPage: the page's loading spinner is shown when preparation
 * starts and hidden once the player is prepared. A playback error logs the first extra argument in
 * debug builds, shows a toast and then sends the page's router to
 * ChatUtilsKt.showFragmentWithDefaults. The spinner is fetched through the page's findCachedView
 * each time, so a missing spinner is simply skipped.
 */
package app.ui.videoplay;

import android.content.Context;
import android.util.Log;

import com.github.ybq.android.spinkit.SpinKitView;
import com.talnomex.android.widget.EmptyControlVideo;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.config.AppConfig2;
import app.util.AppUtils;
import androidx.core.view.ViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import video.player.listener.VideoCallbackAdapter;

/**
 * 播发回调
 */
public final class VideoPlayCallback extends VideoCallbackAdapter {
  public VideoPlayCallback(EmptyControlVideo video, VideoPlayPage page, String url) {
    this.video = video;
    this.page = page;
  }

  @Override
  public void onPrepared(String url, Object... objects) {
    SpinKitView spinner = (SpinKitView) this.page.findCachedView(AppResourceIds.spinKitView);
    if (spinner != null) {
      ViewKt.setVisible(spinner, false);
    }

  }

  @Override
  public void onStartPrepared(String url, Object... objects) {
    SpinKitView spinner = (SpinKitView) this.page.findCachedView(AppResourceIds.spinKitView);
    if (spinner != null) {
      ViewKt.setVisible(spinner, true);
    }

  }

  @Override
  public void onPlayError(String url, Object... objects) {
    Context context = this.video.getContext();
    String tag = AppUtils.getLogTag(this.page);
    if (AppConfig2.debug) {
      // Logging happens only when AppConfig2.debug is set.
      Log.e(tag, String.valueOf(objects[0]), null);
    }

    if (context != null) {
      // Same string resource the page shows when it has no video URL.
      String message = this.page.getString(2131887160);
      AppUtils.showToast$default(context, message, false, null, 0, 0, 30);
    }

    // The router call is wrapped in a Function0 and run through AppUtils.invokeWithDefaults with
    // the page, not called inline.
    AppUtils.invokeWithDefaults$default(this.page, 0L, new Function0<Unit>() {
      @Override
      public Unit invoke() {
        ChatUtilsKt.showFragmentWithDefaults(VideoPlayPage.getPresenter(VideoPlayCallback.this.page), VideoPlayCallback.this.page, null, 2, null);
        return Unit.INSTANCE;
      }
    }, 1, null);
  }

  public final EmptyControlVideo video;
  public final VideoPlayPage page;
}
