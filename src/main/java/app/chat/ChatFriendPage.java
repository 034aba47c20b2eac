/*
 * Hosts three tabs whose text views switch a child content fragment through TabClickListener. Once
 * the view is created, each tab gets a listener carrying its index, and the tab in selectedTab is
 * clicked to show its content. navigateTo maps the first screen of a navigation stack to a tab
 * index and clicks that tab from a coroutine. selectedTab remembers the last clicked tab, while
 * currentTab tracks the tab TabClickListener last acted on.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import app.AppResourceIds;
import app.util.AppUtils;
import app.base.ui.navigation.Screen;
import lib.core.page.nav.event.PageLifecycleListener;
import app.base.BaseFragment2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public class ChatFriendPage extends BaseFragment2 implements PageLifecycleListener {
   /**
    * Index into getTabViews, 0 to 2. TabClickListener sets it, and onViewCreated clicks it to
    * select the tab again when the view is created.
    */
   public int selectedTab;
   public HashMap viewCache;
   public final String tag;
   public final int layoutId;
   /**
    * -1 matches no tab, so the first TabClickListener click is never treated as a repeat.
    */
   public int currentTab;

   public ChatFriendPage() {
      this.tag = "ChatFriend";
      this.layoutId = 2131558528;
      this.currentTab = -1;
   }

   public String getLogTag() {
      return this.tag;
   }

   @Override
   public int getLayoutId() {
      return this.layoutId;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      TextView[] views = this.getTabViews();
      int index = 0;

      // index follows the array order of getTabViews, so the tabFriend view gets 0, tabLikeMe 1
      // and tabILike 2.
      for (TextView choice : views) {
         choice.setOnClickListener(new TabClickListener(index, choice, this));
         index++;
      }

      // performClick runs the listener right away, so the content fragment is switched before
      // onViewCreated returns, provided the page is added and not hidden.
      this.getTabViews()[this.selectedTab].performClick();
   }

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
   public void navigateTo(List<? extends Screen<?>> stacks) {
      if (!stacks.isEmpty()) {
         Screen screen = (Screen) kotlin.collections.CollectionsKt.first(stacks);
         String name = screen.getName();
         byte match = -1;
         // Switches on the hash first and then confirms with equals, so a different name that
         // shares a hash still leaves match at -1.
         switch (name.hashCode()) {
         case -2118525757:
            if (name.equals("rFriends")) {
               match = 0;
            }
            break;
         case 227096667:
            if (name.equals("rWholikeme")) {
               match = 1;
            }
            break;
         case 1224055854:
            if (name.equals("rFavorite")) {
               match = 2;
            }
         }

         int index;
         switch (match) {
         case 0:
            index = 0;
            break;
         case 1:
            index = 1;
            break;
         case 2:
            index = 2;
            break;
         default:
            // Any name other than the three listed throws. An empty stack never gets here because
            // of the outer check.
            throw new IllegalArgumentException(new StringBuilder().append("unknown path ").append(screen.getName()).append(" for relation").toString());
         }

         // Copied into a final local so the task class can capture it.
         final int tabIndex = index;

         // Selects the tab once the page can handle the click
         @DebugMetadata(c = "com.example.android.features.session.chat.ChatFriendPage$navigateTo$1", f = "ChatFriendPage.kt", l = {}, m = "invokeSuspend")
         final class SelectTabTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
               AppUtils.throwOnFailure(result);
               ChatFriendPage.this.getTabViews()[tabIndex].performClick();
               return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object value, Object completion) {
               return ((SelectTabTask) (kotlin.coroutines.Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            SelectTabTask(Continuation completion) {
               super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
               return (Continuation<Unit>) (Continuation) new SelectTabTask(completion);
            }
         }
         // The tab click happens inside the launched task, not directly in navigateTo.
         this.launchCoroutine(new SelectTabTask(null));
      }
   }

   public final TextView[] getTabViews() {
      // The order is fixed as tabFriend, tabLikeMe, tabILike, and the indexes used by navigateTo
      // and TabClickListener refer to this order. A new array is built on each call.
      return new TextView[]{(TextView) this.findCachedView(AppResourceIds.tabFriend), (TextView) this.findCachedView(AppResourceIds.tabLikeMe), (TextView) this.findCachedView(AppResourceIds.tabILike)};
   }

   @Override
   public void clearCachedViews() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCachedViews();
   }
}
