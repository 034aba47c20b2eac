package app.home2;

import android.view.View;

import com.talnomex.android.widget.CustomMenuItem;

import framework.core.ui.route.sub.SubRouter;

import j0.m;
import j0.t.c.p;
import j0.t.d.k;
import j0.t.d.l;

/**
 * Handles a tap on a home menu item. It records whether the chat item is selected, updates the
 * selected id, and then routes both the sub-router and the host to the item's id.
 */
public final class MenuItemClickHandler extends l implements p {
    public final HomeFragment host;

    public MenuItemClickHandler(HomeFragment homeFragment) {
        super(2);
        this.host = homeFragment;
    }

    @Override
    public Object y(Object item, Object target) {
        CustomMenuItem customMenuItem = (CustomMenuItem) item;
        View view = (View) target;
        k.e(customMenuItem, "customMenuItem");
        k.e(view, "view");
        String str = customMenuItem.id;
        // The flag is written on every tap: true only for the "chat" id, false for any other.
        if (k.a(str, "chat")) {
            ((ChatMenuViewModel) this.host.userViewModel.getValue()).chatSelected.j(true);
        } else {
            ((ChatMenuViewModel) this.host.userViewModel.getValue()).chatSelected.j(false);
        }
        // The selected id is written only when it differs from the current one, so tapping the
        // current item does not write it again.
        if (!k.a(HomeFragment.currentSelectIdOf(this.host), customMenuItem.id)) {
            HomeFragment homeFragment = this.host;
            homeFragment.selectIdDelegate.b(homeFragment, HomeFragment.$$delegatedProperties[0], str);
        }
        SubRouter subRouter = this.host.subRouter;
        if (subRouter != null) {
            subRouter.navigate(str);
            this.host.navigateTo(str);
            return m.a;
        }
        // Without a sub-router the method never returns normally; it ends in a throw.
        k.l("subRouter");
        throw null;
    }
}
