/*
 * Switches ChatFriendPage's content when one of its tabs is clicked. It records the index as
 * currentTab and selectedTab and marks only that tab as selected. When the page is added and
 * visible and the tab differs from the last one, it finds or creates the tab's fragment, shows it,
 * hides every other child fragment in one transaction and runs that transaction at once.
 */
package app.chat;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.AppResourceIds;
import app.relationship.FriendListPage;
import app.relationship.FriendListPage2;
import app.relationship.LikeMePage;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements View.OnClickListener {
   public final int $index;
   public final TextView $choice;
   public final ChatFriendPage this$0;

   @Override
   public final void onClick(View v) {
      ChatFriendPage page = this.this$0;
      // previous tells a repeat click apart from a real switch, and is the value restored when the
      // switch is skipped.
      int previous = page.currentTab;
      page.currentTab = this.$index;
      TextView[] views = page.getTabViews();
      int position = 0;

      for (TextView tab : views) {
         tab.setSelected(this.this$0.currentTab == position);
         position++;
      }

      page.selectedTab = this.$index;
      TextView choice = this.$choice;
      // A repeat click on the tab already shown only refreshes the selection marks and
      // selectedTab; no transaction is made.
      boolean unchanged = this.$index == previous;

      // currentTab is already updated at this point. A skipped switch restores the previous value,
      // so clicking the same tab again retries it.
      if (page.isAdded() && !page.isHidden()) {
         if (!unchanged) {
            FragmentManager manager = page.getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The tab's text is the tag of its content fragment
            String tag = choice.getText().toString();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
               // The fragment type comes from which tab view was clicked, compared by equality
               // against the cached views. A view matching none of the three throws.
               if (Intrinsics.areEqual(choice, (TextView) page.findCachedView(AppResourceIds.tabFriend))) {
                  fragment = new FriendListPage();
               } else if (Intrinsics.areEqual(choice, (TextView) page.findCachedView(AppResourceIds.tabLikeMe))) {
                  fragment = new LikeMePage();
               } else {
                  if (!Intrinsics.areEqual(choice, (TextView) page.findCachedView(AppResourceIds.tabILike))) {
                     throw new RuntimeException("unknown view id for friend tab fragment creation");
                  }
                  fragment = new FriendListPage2();
               }
            }

            // A fragment found by its tag is already added, so only one created in this click goes
            // into the container.
            if (!fragment.isAdded()) {
               transaction.add(2131362111, fragment, tag);
            }
            transaction.show(fragment);
            TabShownListener shownListener = fragment instanceof TabShownListener ? (TabShownListener) fragment : null;
            if (shownListener != null) {
               // Called before the commit, so the show is still pending when the fragment is
               // notified.
               shownListener.onTabShown();
            }

            Iterable<Fragment> fragments = manager.getFragments();
            for (Fragment other : fragments) {
               // Hides every other fragment the manager holds. A fragment created in this click is
               // not in that list yet, so it is not hidden.
               if (!Intrinsics.areEqual(other.getTag(), tag)) {
                  transaction.hide(other);
               }
            }
            // commitAllowingStateLoss lets the switch go through even after state is saved.
            // executePendingTransactions then applies it right away, so the new tab is on screen
            // when onClick returns.
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
         }
      } else {
         page.currentTab = previous;
         Log.d(page.getLogTag(), "Ignore content fragment update, because home page is hidden or not added");
      }
   }

   public TabClickListener(int index, TextView choice, ChatFriendPage page) {
      this.$index = index;
      this.$choice = choice;
      this.this$0 = page;
   }
}
