/*
 * Renders the page's input area into an offscreen bitmap and shows a blurred copy of it in the
 * mask image view, as a coroutine body. If the input area is already laid out and has no pending
 * layout request, the capture runs at once. Otherwise a one-shot layout listener does the same
 * work after the next layout pass. Both paths skip the work when the mask view exists and already
 * holds a drawable, so the blur is built only the first time. The blurred image is loaded through
 * Glide with a center-inside fit followed by a blur transformation.
 */
package app.chat.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import app.AppResourceIds;
import app.env.DebugConfig;
import app.im.log.ChatLog;
import app.text.StringBuilders;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.talnomex.android.features.chat2.Chat2SessionPage$createMaksBlur$1", f = "Chat2SessionPage.kt", l = {}, m = "invokeSuspend")
public final class BlurMaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Page whose cached views supply both the input area and the mask image view; every copy made
    // by create and invoke shares it.
    public final Chat2SessionPage page;

    // Arity 2 matches the Function2 shape; completion is the continuation resumed when this body
    // finishes.
    public BlurMaskContinuation(Chat2SessionPage chat2SessionPage, Continuation completion) {
        super(2, completion);
        this.page = chat2SessionPage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new BlurMaskContinuation(this.page, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new BlurMaskContinuation(this.page, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        View inputArea = (LinearLayout) this.page.findCachedView(AppResourceIds.inputAndActionArea);
        // If the input area is not found, the body ends without rendering and without registering
        // a listener.
        if (inputArea != null) {
            // Capturing now needs final width and height; Bitmap.createBitmap rejects zero
            // dimensions, so an unmeasured view could not be drawn here.
            if (ViewCompat.isLaidOut(inputArea) && !inputArea.isLayoutRequested()) {
                ImageView imageView = (ImageView) this.page.findCachedView(AppResourceIds.freeChatMaskBgBlur);
                Integer allocationSize = null;
                // The blur is built when the mask view is missing or still empty, so later
                // launches reuse the first result. A missing mask view still pays for the bitmap,
                // but the load below is skipped.
                if ((imageView != null ? imageView.getDrawable() : null) == null) {
                    // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 200 area allocates 864,000
                    // bytes, the figure logged below.
                    Bitmap bitmap = Bitmap.createBitmap(inputArea.getWidth(), inputArea.getHeight(), Bitmap.Config.ARGB_8888);
                    ChatLog.Companion companion = ChatLog.Companion;
                    ChatLog.tag();
                    // The allocation size is measured and logged at debug level only when
                    // DebugConfig.debug is set.
                    if (DebugConfig.debug) {
                        StringBuilder newBuilder = StringBuilders.newBuilder("bitmap size ->");
                        if (bitmap != null) {
                            int allocationByteCount = bitmap.getAllocationByteCount();
                            allocationSize = new Integer(allocationByteCount);
                        }
                        String sb = newBuilder.append(allocationSize).toString();
                        if (sb != null) {
                            Log.d("OKIM/CHAT2", sb.toString());
                        }
                    }
                    // Draws the input area's current pixels into the bitmap; this has to happen
                    // before the load so the blur sees the rendered content.
                    inputArea.draw(new Canvas(bitmap));
                    // Looks the mask view up again instead of reusing imageView; a null result
                    // leaves the captured bitmap unused.
                    ImageView imageView2 = (ImageView) this.page.findCachedView(AppResourceIds.freeChatMaskBgBlur);
                    if (imageView2 != null) {
                        // CenterInside runs before the blur; BlurTransformation is given radius 8
                        // and sampling 2, so the image is downscaled by 2 before blurring.
                        AppUtils.findFragmentBinding(this.page).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new jp.wasabeef.glide.transformations.BlurTransformation(8, 2)).into(imageView2);
                    }
                }
            } else {
                // Not laid out yet: render the blur once the next layout pass completes
                inputArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Intrinsics.checkNotNullParameter(view, "view");
                        // Unregisters first so the capture happens only once, even though layout
                        // changes can keep arriving.
                        view.removeOnLayoutChangeListener(this);
                        ImageView imageView = (ImageView) BlurMaskContinuation.this.page.findCachedView(AppResourceIds.freeChatMaskBgBlur);
                        Integer allocationSize = null;
                        // Same drawable check as the immediate path, so if the mask was filled in
                        // the meantime this listener does nothing.
                        if ((imageView != null ? imageView.getDrawable() : null) == null) {
                            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            ChatLog.Companion companion = ChatLog.Companion;
                            ChatLog.tag();
                            if (DebugConfig.debug) {
                                String sb = StringBuilders.newBuilder("bitmap size ->")
                                        .append(bitmap != null ? Integer.valueOf(bitmap.getAllocationByteCount())
                                        : allocationSize).toString();
                                if (sb != null) {
                                    Log.d("OKIM/CHAT2", sb.toString());
                                }
                            }
                            // Same draw-then-load order as the immediate path, using the view the
                            // listener was called with.
                            view.draw(new Canvas(bitmap));
                            ImageView imageView2 = (ImageView) BlurMaskContinuation.this.page.findCachedView(AppResourceIds.freeChatMaskBgBlur);
                            if (imageView2 != null) {
                                AppUtils.findFragmentBinding(BlurMaskContinuation.this.page).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new jp.wasabeef.glide.transformations.BlurTransformation(8, 2))
                                        .into(imageView2);
                            }
                        }
                    }
                });
            }
        }
        // Returns Unit from either branch; on the deferred path the rendering finishes later
        // inside the listener, after this body has already completed.
        return Unit.INSTANCE;
    }
}
