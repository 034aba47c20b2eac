/*
 * Shows or hides the chat list page's floating action buttons as the list's scroll state changes,
 * so they get out of the way while the list moves; scroll offsets are ignored.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final ChatListOwner owner;

    public ChatScrollListener(ChatListOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // RecyclerView states map as follows: 0 (idle) shows the buttons, 1 (dragging) and 2
        // (settling) both fall through to hide them, and any other value shows them.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    ChatListPage.showFabs(this.owner.page);
                    return;
                }
            }
            ChatListPage.hideFabs(this.owner.page);
            return;
        }
        ChatListPage.showFabs(this.owner.page);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    }
}
