/*
 * Handles the chosen photo source: a value of 1 invokes the permission request of the fragment's
 * CameraCapturer, and a value of 2 opens the gallery picker, which reports back through a
 * DelayedPostAction.
 */
package app.gallery.edit;

import app.layout.CameraCapturer;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SourceSelectHandler extends Lambda implements Function1 {
    public final EditGalleryFragment fragment;

    public SourceSelectHandler(EditGalleryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Integer num = (Integer) obj;
        // Null, or any value other than 1 or 2, does nothing.
        if (num != null && num.intValue() == 1) {
            CameraCapturer cameraCapturer = this.fragment.easyPhotoUtils;
            if (cameraCapturer != null) {
                cameraCapturer.permissionRequest.invoke();
            } else {
                // easyPhotoUtils must be assigned before a value of 1 arrives; otherwise an
                // UninitializedPropertyAccessException is thrown here.
                Intrinsics.throwUninitializedPropertyAccessException("easyPhotoUtils");
                throw null;
            }
        } else if (num != null && num.intValue() == 2) {
            // The picked photo comes back through DelayedPostAction, which keeps this handler so
            // the fragment can be reached later.
            AppUtils.openGallery(EditGalleryFragment.getUserViewModel(this.fragment), this.fragment.requireContext(), new DelayedPostAction(this));
        }
        return Unit.INSTANCE;
    }
}
