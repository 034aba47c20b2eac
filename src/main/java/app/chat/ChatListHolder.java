package app.chat;

/**
 * The message list page as the scroll listener holds it.
 */
public final class ChatListHolder {
    public final ChatListPage this$0;

    public ChatListHolder(ChatListPage page) {
        this.this$0 = page;
    }
}
