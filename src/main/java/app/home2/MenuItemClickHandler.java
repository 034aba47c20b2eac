/*
 * Handles a menu item click for HomeFragment. It records whether the chat item was chosen, stores
 * the new selected id when it differs from the current one, then navigates both the sub-router and
 * the fragment to that id.
 */
package app.home2;

import android.view.View;

import com.talnomex.android.widget.CustomMenuItem;

import framework.core.ui.route.sub.SubRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuItemClickHandler extends Lambda implements Function2 {
    public final HomeFragment host;

    public MenuItemClickHandler(HomeFragment homeFragment) {
        super(2);
        this.host = homeFragment;
    }

    @Override
    public Object invoke(Object item, Object target) {
        CustomMenuItem customMenuItem = (CustomMenuItem) item;
        View view = (View) target;
        Intrinsics.checkNotNullParameter(customMenuItem, "customMenuItem");
        Intrinsics.checkNotNullParameter(view, "view");
        String str = customMenuItem.id;
        // postValue delivers on the main thread later, so observers see the flag after this
        // handler returns. Any id other than "chat" posts false.
        if (Intrinsics.areEqual(str, "chat")) {
            ((ChatMenuViewModel) this.host.userViewModel.getValue()).chatSelected.postValue(true);
        } else {
            ((ChatMenuViewModel) this.host.userViewModel.getValue()).chatSelected.postValue(false);
        }
        // An equal id skips re-setting the delegated property, but navigation below still runs for
        // a repeated tap.
        if (!Intrinsics.areEqual(HomeFragment.currentSelectIdOf(this.host), customMenuItem.id)) {
            HomeFragment homeFragment = this.host;
            homeFragment.selectIdDelegate.setValue(homeFragment, HomeFragment.$$delegatedProperties[0], str);
        }
        SubRouter subRouter = this.host.subRouter;
        if (subRouter != null) {
            subRouter.navigate(str);
            this.host.navigateTo(str);
            return Unit.INSTANCE;
        }
        // Reached only when subRouter was never assigned; this throws
        // UninitializedPropertyAccessException, so the throw null after it is not reached.
        Intrinsics.throwUninitializedPropertyAccessException("subRouter");
        throw null;
    }
}
