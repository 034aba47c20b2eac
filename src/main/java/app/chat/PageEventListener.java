package app.chat;

/** What the chat list's system notice model's setters return, so calls on it can be chained. */
public interface PageEventListener {
}
