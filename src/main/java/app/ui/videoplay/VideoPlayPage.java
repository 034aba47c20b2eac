/*
 * Fragment that plays one video whose URL is read lazily from the "video_url" argument.
 * onViewCreated applies the insets setup to the video root, then either shows a toast when the URL
 * is null or empty, or configures the player to loop, auto-start and ignore touch, attaches a
 * VideoPlayCallback and starts it. A fullscreen frame gets a debounced click listener. Views come
 * from an id cache; onDestroyView detaches the player callback before clearing it, onPageHidden
 * pauses playback, and onDestroy releases players through VideoManager.
 */
package app.ui.videoplay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.talnomex.android.widget.EmptyControlVideo;

import app.AppResourceIds;
import app.router.Router2;
import app.base.page.AppTheme;
import app.base.BaseFragment2;
import app.player.AppContext;
import app.util.AppUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import video.player.VideoManager;
import video.player.engine.VideoPlayerManager;

import java.util.HashMap;

/**
 * 视频播放
 */
public final class VideoPlayPage extends BaseFragment2 {
    public final AppTheme theme;
    public final int layoutResId;

    public static final Router2 getPresenter(VideoPlayPage page) {
        return page.getRouter();
    }

    public VideoPlayPage() {
        // Deferred until the first getVideoUrl call; yields null when there are no arguments or no
        // such key.
        videoUrl = AppUtils.createLazy(new Function0<String>() {
            @Override
            public String invoke() {
                Bundle arguments = getArguments();
                return arguments != null ? arguments.getString("video_url") : null;
            }
        });
        layoutResId = 2131558958;
        this.theme = AppTheme.Dark;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public AppTheme getTheme() {
        return this.theme;
    }

    public final Lazy videoUrl;

    private final String getVideoUrl() {
        return (String) this.videoUrl.getValue();
    }

    public HashMap viewCache;

    /**
     * Returns null before the view exists; a null result is cached but reads back as null, so the
     * tree is searched again next time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }


            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout videoRoot = (FrameLayout) this.findCachedView(AppResourceIds.videoRoot);
        app.util.AppUtilsKt.applyInsetter(videoRoot, SystemBarsConfigurator.INSTANCE);
        String videoUrlle = this.getVideoUrl();
        // Null and "" both take the toast path; for example, a bundle without video_url yields
        // null here.
        if (videoUrlle == null || videoUrlle.length() == 0) {
            Context context = this.getContext();
            String message = this.getString(2131887160);
            AppUtils.showToast$default(context, message, false, null, 0, 0, 30);
        } else {
            EmptyControlVideo video = (EmptyControlVideo) this.findCachedView(AppResourceIds.gsyVideo);
            // Both settings are process-wide statics and are set before setUp and startPlayLogic
            // for this player.
            GSYVideoType.setRenderType(0);
            AppContext.playerManagerClass = VideoPlayerManager.class;
            video.setUp(videoUrlle, true, "");
            video.setIsTouchWiget(false);
            video.setLooping(true);
            video.autoStart = true;
            // The callback is attached before startPlayLogic, so onStartPrepared can show the
            // spinner for this start.
            video.setVideoAllCallBack(new VideoPlayCallback(video, this, videoUrlle));
            video.startPlayLogic();
        }

        View fullscreen = (FrameLayout) this.findCachedView(AppResourceIds.fullscreen);
        if (fullscreen != null) {
            fullscreen.setOnClickListener(new FullscreenClickListener(fullscreen, true, fullscreen, 500L, this));
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // The callback is detached while findCachedView can still return the player, before the
        // cache is cleared, so later player events no longer reach this page's views.
        GSYVideoView video = (EmptyControlVideo) this.findCachedView(AppResourceIds.gsyVideo);
        if (video != null) {
            video.setVideoAllCallBack(null);
        }

        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onPageHidden() {
        GSYVideoView video = (EmptyControlVideo) this.findCachedView(AppResourceIds.gsyVideo);
        if (video != null) {
            // Playback is paused, not released, when the page is hidden.
            video.onVideoPause();
        }

        super.onPageHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player resources are released through VideoManager only when the fragment itself is
        // destroyed, not on each view destruction.
        VideoManager.releaseAll();
    }
}
