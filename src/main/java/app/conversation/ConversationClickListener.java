package app.conversation;

import android.view.View;

import app.gallery.GalleryRequest;
import app.util.AppUtils;

import j0.t.d.k;

/**
 * Calls a() on the panel, if there is one, before opening the gallery.
 */
public final class ConversationClickListener implements View.OnClickListener {
    public final ConversationPage host;

    @Override
    public final void onClick(View view) {
        f.j.a.a.b panel = ConversationPage.getPanelView(this.host);
        if (panel != null) {
            panel.a();
        }

        final class GalleryCallback extends j0.t.d.l implements j0.t.c.l {

            @Override
            public Object i(Object value) {
                GalleryRequest request = (GalleryRequest) value;
                k.e(request, "$receiver");
                AppUtils.launchOn(host, null, null, 0L, new GalleryLaunchCoroutine(this, request, null), 7, null);
                return j0.m.a;
            }


            GalleryCallback() {
                super(1);
            }
        }

        // The callback runs only when the gallery returns a request.
        AppUtils.openGallery(this.host.getChatArg(), this.host.Y(), new GalleryCallback());
    }

    public ConversationClickListener(ConversationPage host) {
        this.host = host;
    }
}
