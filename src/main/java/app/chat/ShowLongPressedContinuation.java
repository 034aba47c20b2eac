/*
 * Continuation for ChatListPage.showLongPressedDialog. It keeps the page, the latest resume value
 * and a label, and when resumed it calls the method again with itself as the continuation.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import pb.Conversation;

@DebugMetadata(
   c = "com.example.android.features.session.chat.ChatListPage",
   f = "ChatListPage.kt",
   l = {625, 631, 640, 652, 659},
   m = "showLongPressedDialog"
)
public final class ShowLongPressedContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Object savedLocal1;
   public Object savedLocal2;
   public final ChatListPage this$0;

   public ShowLongPressedContinuation(ChatListPage page, Continuation completion) {
      super(completion);
      this.this$0 = page;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call for the suspending method
      this.label |= Integer.MIN_VALUE;
      // The chat is passed as null here, so anything the method still needs on re-entry has to be
      // held in this object, not in the chat argument.
      return this.this$0.showLongPressedDialog((Conversation.Chat) null, this);
   }
}
