/*
 * Sets the label of each tab that TabLayoutMediator creates for the profile fragment's pager.
 * Position 0 and every position from 2 upward get fixed string resources. Position 1 gets a photos
 * label, followed by the count of photos in the fragment's view model when that count is above
 * zero.
 */
package app.profile.ui;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import pub.fury.im.features.user.PhotoInfo;

public final class PhotoTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Used both to resolve strings and to reach the view model that holds the photo list.
     */
    public final ProfileFragment profileFragment;

    public PhotoTabConfigurator(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Fails fast if the mediator passes a null tab.
        Intrinsics.checkNotNullParameter(tab, "tab");
        switch (position) {
            case 0:
                tab.setText(profileFragment.getString(2131886936));
                break;
            case 1:
                // The photo tab shows the photo count when there are any
                List<PhotoInfo> value = ProfileFragment.viewModelOf(profileFragment).photos.getValue();
                // A null list value counts as zero photos, so the tab shows the bare label before
                // any photos load.
                int photoCount = value != null ? value.size() : 0;
                if (photoCount > 0) {
                    // For example, with 3 photos the label reads as the resource text followed by
                    // "(3)".
                    tab.setText(profileFragment.getString(2131886184) + "(" + photoCount + ")");
                } else {
                    tab.setText(profileFragment.getString(2131886184));
                }
                break;
            // Any position other than 0 or 1 gets this label.
            default:
                tab.setText(profileFragment.getString(2131887154));
                break;
        }
    }
}
