/*
 * Opens the gallery for the host page's chat argument and context, and the nested callback turns
 * each GalleryRequest the gallery hands back into a GalleryLaunchCoroutine launched on that same
 * page.
 */
package app.conversation;

import android.view.View;

import app.gallery.GalleryRequest;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Calls resetState() on the panel, if there is one, before opening the gallery.
 */
public final class ConversationClickListener implements View.OnClickListener {
    public final ConversationPage host;

    @Override
    public final void onClick(View view) {
        com.effective.android.panel.PanelSwitchHelper panel = ConversationPage.getPanelView(this.host);
        if (panel != null) {
            panel.resetState();
        }

        // Declared inside onClick so it can reach host through the enclosing listener; a new one
        // is built on every click.
        final class GalleryCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

            @Override
            public Object invoke(Object value) {
                GalleryRequest request = (GalleryRequest) value;
                // The cast above throws ClassCastException for anything but a GalleryRequest, and
                // a null request passes the cast but fails this check.
                Intrinsics.checkNotNullParameter(request, "$receiver");
                AppUtils.launchOn(host, null, null, 0L, new GalleryLaunchCoroutine(this, request, null), 7, null);
                return kotlin.Unit.INSTANCE;
            }


            GalleryCallback() {
                super(1);
            }
        }

        AppUtils.openGallery(this.host.getChatArg(), this.host.getContext(), new GalleryCallback());
    }

    public ConversationClickListener(ConversationPage host) {
        this.host = host;
    }
}
