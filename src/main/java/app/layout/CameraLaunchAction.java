/*
 * Runs one of two camera-related actions for the CameraCapturer it was built with, chosen by kind.
 * Kind 0 runs the capturer's optional onFinished. Kind 1 either requests the camera permission or,
 * once it is granted, launches the system image-capture activity. The photo is written to a new
 * file exposed through a FileProvider URI.
 */
package app.layout;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;
import java.io.IOException;

import app.resources.CameraImageHelper;
import app.resources.CameraPermissionResultHandler;
import app.resources.PermissionRequestCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CameraLaunchAction extends Lambda implements Function0
{
    // 0: notify that the request finished, 1: open the camera
    public final int kind;
    /**
     * This must be a CameraCapturer, because invoke casts it. Any other owner throws
     * ClassCastException.
     */
    public final Object this$0;
    
    public CameraLaunchAction(final int kind, final Object owner) {
        super(0);
        this.kind = kind;
        this.this$0 = owner;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Any kind other than 0 or 1 reaches `throw null`, which raises a
            // NullPointerException.
            default: {
                throw null;
            }
            case 0: {
                final Function0<Unit> onFinished = ((CameraCapturer) this.this$0).onFinished;
                if (onFinished != null) {
                    onFinished.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final FragmentActivity activity = ((CameraCapturer) this.this$0).activity;
                if (activity != null) {
                    // When the permission is missing, this call only starts the permission
                    // request; the camera is not opened.
                    if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                        final PermissionUtils request = PermissionUtils.permission(new String[] { "CAMERA" });
                        request.rationale(PermissionRequestCallback.INSTANCE);
                        request.callback(new CameraPermissionResultHandler(activity));
                        request.request();
                    }
                    else {
                        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // If no installed activity can handle the capture intent, nothing happens
                        // and Unit is returned.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            File file = null;
                            try {
                                file = CameraImageHelper.INSTANCE.createImageFile(activity);
                            }
                            catch (IOException ignored) {
                                // without an output file the camera is not started
                            }
                            if (file != null) {
                                final String authority = CameraImageHelper.authority;
                                // With a null authority, a package named x.y gives the authority
                                // x.y.provider.
                                final Uri uri = FileProvider.getUriForFile(activity, authority == null ? activity.getPackageName() + ".provider" : authority, file);
                                Intrinsics.checkNotNullExpressionValue(uri, "FileProvider.getUriForFi\u2026tivity), it\n            )");
                                // "output" is the key MediaStore.EXTRA_OUTPUT uses, so the camera
                                // writes the full image into the given file.
                                intent.putExtra("output", uri);
                                // The captured result comes back through the activity's
                                // onActivityResult with request code 1002.
                                activity.startActivityForResult(intent, 1002);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
