/*
 * Coroutine body that passes a picked local video to the video edit view model. It needs a context
 * from the page held by its LocalVideoPicked owner. When it has one, it starts AddVideoCoroutine
 * in the view model's viewModelScope with that context and the video. It returns right away and
 * does not wait for that work.
 */
package app.personal.video.edit;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.talnomex.android.features.me.videobg.LocalVideo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

@DebugMetadata(c = "com.talnomex.android.features.me.personalvideo.PersonalVideoEditPage$onViewCreated$3$2$1$1", f = "PersonalVideoEditPage.kt", l = {}, m = "invokeSuspend")
public final class UploadLocalVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalVideoPicked $owner;
    public final LocalVideo $video;

    public UploadLocalVideoCoroutine(LocalVideoPicked localVideoPicked, LocalVideo localVideo, Continuation continuation) {
        super(2, continuation);
        this.$owner = localVideoPicked;
        this.$video = localVideo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Each start makes a new instance that carries the same owner and video; the receiver
        // argument is not used.
        return (Continuation<Unit>) (Continuation) new UploadLocalVideoCoroutine(this.$owner, this.$video, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UploadLocalVideoCoroutine) (Continuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        LocalVideoPicked localVideoPicked = this.$owner;
        LocalVideo it = this.$video;
        Context it2 = localVideoPicked.owner.this$0.getContext();
        // If getContext() returns null, nothing is started and the coroutine just returns Unit.
        if (it2 != null) {
            VideoEditViewModel vm = PersonalVideoEditFragment.videoViewModelOf(this.$owner.owner.this$0);
            Intrinsics.checkNotNullExpressionValue(it2, "it");
            if (vm != null) {
                Intrinsics.checkNotNullParameter(it2, "context");
                Intrinsics.checkNotNullParameter(it, "video");
                // Running in viewModelScope ties the add-video work to the view model, which
                // AndroidX cancels when the view model is cleared, rather than to this short
                // coroutine.
                AppUtils.startAsync$default(ViewModelKt.getViewModelScope(vm), null, null, new AddVideoCoroutine(vm, it2, it, null), 3, null);
            } else {
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
