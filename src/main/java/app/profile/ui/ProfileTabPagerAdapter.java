/*
 * Provides the profile fragment's pager pages: position 0 creates a UserDetailFragment, position 1
 * creates a MyUserAlbumFragment, and every other position creates an InfoFragment. It also hands
 * the base adapter a fixed array of three title resource ids, one for each page slot.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.layout.BaseFragmentStateAdapter;

public final class ProfileTabPagerAdapter extends BaseFragmentStateAdapter {
    /**
     * Ordered to match the pages that createFragment returns for positions 0, 1 and 2.
     */
    public final Integer[] tabTitleResIds = {2131886428, 2131886184, 2131887154};

    public ProfileTabPagerAdapter(ProfileFragment profileFragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call returns a new fragment; the base state adapter decides when to ask for one.
        if (position == 0) {
            return new UserDetailFragment();
        }
        if (position == 1) {
            return new MyUserAlbumFragment();
        }
        // Reached for position 2 and any higher position.
        return new InfoFragment();
    }

    @Override
    public Integer[] getTitleResIds() {
        // Returns the same array instance on every call, so callers share it.
        return this.tabTitleResIds;
    }
}
