/*
 * Shows or hides the list page's floating buttons as the list's scroll state changes, and reaches
 * the page through the holder's this$0 field. Scroll offsets are ignored.
 */
package app.chat;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final ChatListHolder this$0;

    public ScrollStateListener(ChatListHolder this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Idle shows the buttons again, dragging and settling hide them
        switch (newState) {
            // 0, 1 and 2 are RecyclerView's idle, dragging and settling states.
            case 0:
                ChatListPage.showFabs(this.this$0.this$0);
                break;
            case 1:
                ChatListPage.hideFabs(this.this$0.this$0);
                break;
            case 2:
                ChatListPage.hideFabs(this.this$0.this$0);
                break;
            // Any other state value shows the buttons, the same as idle.
            default:
                ChatListPage.showFabs(this.this$0.this$0);
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
