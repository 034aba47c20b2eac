/*
 * Click function that copies the captured wxid to the system clipboard under the label "wxid",
 * then shows a toast from a string resource. The host's currentUserId() value supplies
 * getSystemService, so it must be a Context.
 */
package app.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pub.fury.im.domain.entity.EMessage;

import app.util.AppUtils;

// Click lambda that copies the wechat id to the clipboard and shows a toast
public final class CopyWechatIdClick extends Lambda implements Function1 {
    public final String $wxid;
    public final ChatItemHost $handler;
    public final EMessage $message;

    public CopyWechatIdClick(String wxid, boolean flag, ChatItemHost handler, EMessage message) {
        super(1);
        this.$wxid = wxid;
        $handler = handler;
        $message = message;
    }

    @Override
    public Object invoke(Object value) {
        View it = (View) value;

        Object systemService = $handler.currentUserId().getSystemService("clipboard");
        // Anything other than a ClipboardManager, including null, becomes null here, so the copy
        // and toast below are skipped instead of throwing.
        if (!(systemService instanceof ClipboardManager))
            systemService = null;

        ClipboardManager clipboard = (ClipboardManager) systemService;
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("wxid", $wxid);
            // setPrimaryClip replaces whatever the clipboard held before.
            clipboard.setPrimaryClip(clip);
            AppUtils.showToastResource(2131886416, false, 2);
        }

        return Unit.INSTANCE;
    }
}
