/*
 * Takes a list of HeaderItemModel entries and finds the first whose title contains one of two
 * keyword literals; the OdinLayoutConfig allDone flag decides which keyword is used. It then
 * drives the page's cached fab view from that match. The fab is shown only when a match exists,
 * and its image view is recorded in the page's svgaViews. On a match the fab also gets the entry's
 * text, image, background and a click listener.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewKt;

import app.AppResourceIds;
import app.layout.OdinLayoutConfig;

import com.talnomex.android.features.match.HeaderItemModel;
import com.talnomex.android.widget.FloatFabView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Shows the floating button for the voice (or video) header entry, when the list has one
public final class ChatHeaderFabUpdater extends Lambda implements Function1 {
    public final ChatListPage $handler;

    public ChatHeaderFabUpdater(ChatListPage handler) {
        super(1);
        this.$handler = handler;
    }

    @Override
    public Object invoke(Object value) {
        Iterable it = (List) value;
        OdinLayoutConfig config = OdinLayoutConfig.INSTANCE;
        // When true, titles are searched for the first literal; when false, for the second. Only
        // one keyword is tried per call.
        boolean voiceFirst = OdinLayoutConfig.INSTANCE.getAllDone().get();
        HeaderItemModel model = null;
        if (voiceFirst) {
            if (it != null) {
                for (Object item : it) {
                    // This is a case-sensitive substring test because ignoreCase is false. The
                    // loop stops at the first match, so when two entries match, the earlier one in
                    // list order wins.
                    if (kotlin.text.StringsKt.contains(((HeaderItemModel) item).title, "语音", false)) {
                        model = (HeaderItemModel) item;
                        break;
                    }
                }
            }
        } else if (it != null) {
            for (Object item : it) {
                if (kotlin.text.StringsKt.contains(((HeaderItemModel) item).title, "视频", false)) {
                    model = (HeaderItemModel) item;
                    break;
                }
            }
        }

        final ChatListPage page = this.$handler;
        // A null list or no match leaves model null, which hides the fab below.
        boolean has = model != null;
        FloatFabView fabView = (FloatFabView) page.findCachedView(AppResourceIds.fabView);
        if (fabView != null) {
            ViewKt.setVisible(fabView, has);
        }

        FloatFabView fab = (FloatFabView) page.findCachedView(AppResourceIds.fabView);
        if (fab != null) {
            ImageView imageView = fab.getSvgaImageView();
            // SparseArray.put replaces any entry with the same id, so repeated invocations keep
            // one record per image view instead of adding duplicates.
            if (imageView != null) {
                ((SparseArray) page.svgaViews).put(imageView.getId(), imageView);
            }
        }

        if (model != null) {
            ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setTitle(model.title);
            ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setSubtitle(model.subtitle);
            ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setImage(model.image);
            ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setBackgroundRecourse(2131231929);
            View clickTarget = (FloatFabView) page.findCachedView(AppResourceIds.fabView);
            if (clickTarget != null) {
                // The same view serves as both the clicked view and the target, with a 500 ms
                // delay. This updater and the voiceFirst choice are handed on to the listener.
                clickTarget.setOnClickListener(new ManFabClickListener(clickTarget, true, clickTarget, 500L, this, voiceFirst));
            }
        }

        return Unit.INSTANCE;
    }
}
