/*
 * Makes a blurred copy of the conversation page's input-and-action area and shows it in the
 * freeChatMaskBgBlur image view. When the area is already laid out the capture runs at once;
 * otherwise it is deferred to a layout listener that fires once. Both paths draw the area into a
 * bitmap and hand it to Glide. Both skip all work when the blur view already has a drawable.
 */
package app.conversation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.log.ChatLog;
import app.config.AppConfig2;
import app.util.AppUtils;

import com.talnomex.android.R;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "com.talnomex.android.surface.conversation.ConversationPage$createMaksBlur$1",
   f = "ConversationPage.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CreateMaskBlurCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Page whose cached views are read; create and invoke pass it on to each new instance.
    public final ConversationPage host;

    // Ignores value and binds a new instance for the same page to the given completion.
    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new CreateMaskBlurCoroutine(this.host, completion);
    }

    // Starts a fresh instance and runs invokeSuspend with kotlin.Unit.INSTANCE.
    @Override
    public final Object invoke(Object value, Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "completion");
        return new CreateMaskBlurCoroutine(this.host, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        // A missing area ends the run with nothing drawn and no listener added.
        final LinearLayout inputAndActionArea = (LinearLayout) host.findCachedView(R.id.inputAndActionArea);
        if (inputAndActionArea != null) {
            // Width and height are trusted only once the view is laid out with no layout pending;
            // before that they may be stale or zero, so the capture waits for the next layout.
            if (androidx.core.view.ViewCompat.isLaidOut(inputAndActionArea) && !inputAndActionArea.isLayoutRequested()) {
                ImageView blurView = (ImageView) this.host.findCachedView(R.id.freeChatMaskBgBlur);
                // A missing blur view also passes this test, so the bitmap is still drawn; only
                // the lookup after drawing decides whether it gets loaded.
                if ((blurView != null ? blurView.getDrawable() : null) == null) {
                    // The bitmap matches the area pixel for pixel, e.g. 1080 by 300 at four bytes
                    // per ARGB_8888 pixel needs 1,296,000 bytes; Bitmap.createBitmap rejects a
                    // zero width or height.
                    Bitmap bitmap = Bitmap.createBitmap(inputAndActionArea.getWidth(), inputAndActionArea.getHeight(), Bitmap.Config.ARGB_8888);
                    ChatLog.Companion companion = ChatLog.Companion;
                    ChatLog.getTag();
                    // The size log is written only when AppConfig2.debug is true.
                    if (AppConfig2.debug) {
                        StringBuilder builder = new StringBuilder("bitmap size ->");
                        Integer byteCount;
                        if (bitmap != null) {
                            int allocationByteCount = bitmap.getAllocationByteCount();
                            byteCount = (Integer) allocationByteCount;
                        } else {
                            byteCount = null;
                        }

                        String message = builder.append(byteCount).toString();
                        if (message != null) {
                            Log.d("OKIM/CHAT2", message.toString());
                        }
                    }

                    inputAndActionArea.draw(new Canvas(bitmap));
                    blurView = (ImageView) this.host.findCachedView(R.id.freeChatMaskBgBlur);
                    if (blurView != null) {
                        // Glide scales the bitmap with CenterInside, then applies
                        // BlurTransformation with the arguments 8 and 2, and loads the result
                        // through the request builder returned for the host page.
                        AppUtils.findFragmentBinding(this.host).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new jp.wasabeef.glide.transformations.BlurTransformation(8, 2)).into(blurView);
                    }
                }
            } else {
                // 还没布局完成时，等布局完成后再生成模糊背景
                inputAndActionArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                        // The listener removes itself before any work, so it acts on the first
                        // layout change only, even if that work throws.
                        view.removeOnLayoutChangeListener(this);
                        ImageView blurView = (ImageView) host.findCachedView(R.id.freeChatMaskBgBlur);
                        // Rechecked here because a drawable may have been set while the capture
                        // was waiting.
                        if ((blurView != null ? blurView.getDrawable() : null) == null) {
                            // view is the input area the listener was added to, now laid out, so
                            // its width and height are current.
                            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            ChatLog.Companion companion = ChatLog.Companion;
                            ChatLog.getTag();
                            if (AppConfig2.debug) {
                                StringBuilder builder = new StringBuilder("bitmap size ->");
                                Integer byteCount;
                                if (bitmap != null) {
                                    int allocationByteCount = bitmap.getAllocationByteCount();
                                    byteCount = allocationByteCount;
                                } else {
                                    byteCount = null;
                                }

                                String message = builder.append(byteCount).toString();
                                if (message != null) {
                                    Log.d("OKIM/CHAT2", message.toString());
                                }
                            }

                            view.draw(new Canvas(bitmap));
                            blurView = (ImageView) host.findCachedView(R.id.freeChatMaskBgBlur);
                            if (blurView != null) {
                                AppUtils.findFragmentBinding(host).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new jp.wasabeef.glide.transformations.BlurTransformation(8, 2)).into(blurView);
                            }
                        }

                    }
                });
            }
        }

        return kotlin.Unit.INSTANCE;
    }

    public CreateMaskBlurCoroutine(ConversationPage host, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = host;
    }
}
