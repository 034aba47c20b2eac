/*
 * Callback for a picked LocalVideo. A null argument is ignored. Otherwise it starts
 * UploadLocalVideoCoroutine through owner.this$0, and that coroutine hands the video to the edit
 * view model.
 */
package app.personal.video.edit;

import com.talnomex.android.features.me.videobg.LocalVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util.AppUtils;

public final class LocalVideoPicked extends Lambda implements Function1 {
    public final VideoEditHost owner;

    public LocalVideoPicked(VideoEditHost videoEditHost) {
        super(1);
        this.owner = videoEditHost;
    }

    @Override
    public Object invoke(Object o) {
        LocalVideo video = (LocalVideo) o;
        if (video != null) {
            AppUtils.startAsync$default(this.owner.this$0, null, null, new UploadLocalVideoCoroutine(this, video, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
