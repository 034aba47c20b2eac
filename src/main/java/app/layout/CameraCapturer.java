/*
 * Drives camera capture for a host activity and fragment. The constructor builds a
 * PermissionRequest for the camera permission, with two CameraLaunchAction callbacks that point
 * back at this instance: one opens the camera, the other runs onFinished. The host has to forward
 * its permission results through onRequestPermissionsResult and its activity results through
 * captureImage. captureImage hands the result to CameraImageHelper, wrapping the callbacks so that
 * null ones are tolerated.
 */
package app.layout;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.location.permission.PermissionRequest;
import app.resources.CameraImageHelper;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CameraCapturer
{
    public final FragmentActivity activity;
    public final Fragment fragment;
    /**
     * This may be null. In that case the kind-0 action finishes without running anything.
     */
    public final Function0<Unit> onFinished;
    public final PermissionRequest permissionRequest;
    
    public CameraCapturer(final FragmentActivity activity, final Fragment fragment, final Function0<Unit> onFinished) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.activity = activity;
        this.fragment = fragment;
        this.onFinished = onFinished;
        // reading the companion makes sure PermissionRequest is initialised
        final Object companion = PermissionRequest.Companion;
        // The request covers exactly one permission, the camera.
        final List singletonListOf = AppUtils.singletonListOf("android.permission.CAMERA");
        // Both actions keep a reference to this capturer and read activity and onFinished from it
        // when they run. They do not copy the values at construction.
        final CameraLaunchAction cameraLaunchAction = new CameraLaunchAction(0, this);
        final CameraLaunchAction cameraLaunchAction2 = new CameraLaunchAction(1, this);
        // The kind-1 action (opens the camera) is passed before the kind-0 action (runs
        // onFinished). Both share one type, so a swap still compiles. No cancel action; the
        // request code is the default one.
        this.permissionRequest = new PermissionRequest(this.fragment, this.activity, "需要获得相机权限", singletonListOf, cameraLaunchAction2, cameraLaunchAction, null, 10003);
    }
    
    /**
     * Passes the request code, result code and intent through unchanged. The wrappers turn a null
     * onError or onResult into a no-op.
     */
    public final void captureImage(final Context context, final int requestCode, final int resultCode, final Intent data, final Function1<? super Exception, Unit> onError, final Function1<? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(context, "context");
        CameraImageHelper.INSTANCE.onActivityResult(context, requestCode, resultCode, data, new ErrorCallbackWrapper(onError), new ResultCallbackWrapper(onResult));
    }
    
    /**
     * The host's permission callback has to reach this method, or the PermissionRequest never sees
     * the grant results.
     */
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        this.permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
