/*
 * Shows the actions for one chat: the chat's nickname, either the pin row or the cancel-top row
 * depending on the "top" argument, and a delete row. The two-argument constructor writes the
 * arguments once, and the lazies read them back, so the values also reach a dialog recreated
 * through the no-argument constructor. Each row gets a debounced listener that passes a choice to
 * the router from getModel, and a tap on the root view closes the dialog with no choice. View
 * lookups go through a per-id cache that is emptied when the view is destroyed.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.AppResourceIds;
import app.util.AppUtils;
import app.router.Router2;
import core.ui.dialog.BaseDialogFragment;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatActionDialog extends BaseDialogFragment {
   /**
    * Maps view id to found view. It is created on the first lookup and cleared in onDestroyView.
    */
   public HashMap viewCache;
   public final Lazy nicknameLazy$delegate;
   public final Lazy topLazy$delegate;

   public ChatActionDialog() {
      // Nickname from the arguments, with a default text when it is missing
      final class NicknameLambda extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            String nickname = ChatActionDialog.this.requireArguments().getString("nickname");
            // When "nickname" is missing, a string resource is shown instead of null.
            return nickname == null ? ChatActionDialog.this.getString(2131886360) : nickname;
         }

         NicknameLambda() {
            super(0);
         }
      }
      // The lazies read arguments on first use, which must come after setArguments.
      // requireArguments throws if no arguments were ever set.
      this.nicknameLazy$delegate = AppUtils.createLazy(new NicknameLambda());
      final class TopLambda extends Lambda implements Function0 {
         @Override
         public Object invoke() {
            return ChatActionDialog.this.requireArguments().getBoolean("top");
         }

         TopLambda() {
            super(0);
         }
      }
      this.topLazy$delegate = AppUtils.createLazy(new TopLambda());
   }

   /**
    * For chat: "top" true offers pinning, false offers unpinning.
    */
   public ChatActionDialog(pb.Conversation.Chat chat, boolean top) {
      this();
      HashMap extras = new HashMap();
      // ChatExtrasBuilder fills the map with the chat user's nickname and the top flag, which are
      // then copied into the Bundle.
      new ChatExtrasBuilder(chat, top).invoke(extras);
      Bundle arguments = new Bundle();
      arguments.putString("nickname", (String) extras.get("nickname"));
      // The cast relies on ChatExtrasBuilder always putting a Boolean under "top".
      arguments.putBoolean("top", (Boolean) extras.get("top"));
      setArguments(arguments);
   }

   /**
    * The router the dialog answers through.
    */
   public final Router2 getModel() {
      return getRouter();
   }

   /**
    * Closes the dialog with no choice.
    */
   public final void dismissDialog() {
      close(null);
   }

   /**
    * Static accessor the click listeners use to reach the router through the dialog.
    */
   public static final Router2 getChatModel(ChatActionDialog dialog) {
      return dialog.getModel();
   }

   /**
    * Returns the view with this id under the fragment's root and remembers it for later calls.
    * Returns null while there is no root view. A null from findViewById is stored too, but it
    * reads back as a miss, so the lookup is tried again next time.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      View view = (View) this.viewCache.get(id);
      if (view == null) {
         View root = getView();
         if (root == null) {
            return null;
         }
         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }

   @Override
   public int getThemeId() {
      return 2131951658;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The root is null-checked, so a layout without it just gets no dismiss listener.
      View rootView = (FrameLayout) this.findCachedView(AppResourceIds.rootView);
      if (rootView != null) {
         rootView.setOnClickListener(new RootClickListener(rootView, true, rootView, 500L, this));
      }
      TextView nicknameTextView = (TextView) this.findCachedView(AppResourceIds.nicknameTextView);
      nicknameTextView.setText((String) this.nicknameLazy$delegate.getValue());
      View pinTop = (TextView) this.findCachedView(AppResourceIds.pinTopThisChat);
      // 0 is View.VISIBLE and 8 is View.GONE. With top true the pin row shows and cancel-top is
      // gone, and with top false it is the reverse, so exactly one of the two is on screen.
      pinTop.setVisibility(((Boolean) this.topLazy$delegate.getValue()).booleanValue() ? 0 : 8);
      View cancelTop = (TextView) this.findCachedView(AppResourceIds.cancelTopThisChat);
      cancelTop.setVisibility(((Boolean) this.topLazy$delegate.getValue()).booleanValue() ? 8 : 0);
      // Same id as above; the cache returns the instance already found.
      View pinButton = (TextView) this.findCachedView(AppResourceIds.pinTopThisChat);
      if (pinButton != null) {
         pinButton.setOnClickListener(new PinClickListener(pinButton, true, pinButton, 500L, this));
      }
      View cancelButton = (TextView) this.findCachedView(AppResourceIds.cancelTopThisChat);
      if (cancelButton != null) {
         cancelButton.setOnClickListener(new CancelTopClickListener(cancelButton, true, cancelButton, 500L, this));
      }
      View deleteButton = (TextView) this.findCachedView(AppResourceIds.deleteThisChat);
      if (deleteButton != null) {
         deleteButton.setOnClickListener(new DeleteClickListener(deleteButton, true, deleteButton, 500L, this));
      }
   }

   @Override
   public void clearCachedViews() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public int getLayoutId() {
      return 2131558465;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the view is gone keeps the next view from getting views of the old
      // hierarchy out of the cache.
      this.clearCachedViews();
   }

}
