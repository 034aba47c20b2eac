/*
 * Supplies the two profile tabs: position 0 builds a UserDetailFragment and any other position a
 * MyUserAlbumFragment, titled from tabTitles in the same order, so the first title labels the
 * detail tab.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.Lifecycle;

import app.layout.BaseFragmentStateAdapter;

public final class ProfileTabAdapter extends BaseFragmentStateAdapter {

    public final Integer[] tabTitles = {2131886428, 2131886184};

    public ProfileTabAdapter(ProfileFragment page, FragmentManager fm, Lifecycle method) {
        super(fm, method);
    }

    @Override
    public Fragment createFragment(int position) {
        return position != 0 ? new MyUserAlbumFragment() : new UserDetailFragment();

    }

    @Override
    public Integer[] getTitleResIds() {
        return this.tabTitles;
    }
}
