/*
 * Base for ViewPager2 fragment adapters whose pages are defined by an array of title resource ids
 * that subclasses supply. The array length sets the page count, and titleResIdAt returns one entry
 * after checking that it is a usable id.
 */
package app.layout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragmentStateAdapter extends FragmentStateAdapter
{
    public BaseFragmentStateAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
    }
    
    /**
     * Takes both the fragment manager and the lifecycle from the host fragment, so the pages
     * become child fragments tied to that host's lifecycle.
     */
    public BaseFragmentStateAdapter(final Fragment fragmentHost) {
        super(fragmentHost.getChildFragmentManager(), fragmentHost.getLifecycle());
        Intrinsics.checkNotNullParameter(fragmentHost, "fragmentHost");
    }
    
    @Override
    public int getItemCount() {
        return this.getTitleResIds().length;
    }
    
    public abstract Integer[] getTitleResIds();
    
    /**
     * If the lookup yields null, intValue stays 0. Any value not above 0, such as 0 or -3, throws
     * IllegalArgumentException, so a caller only ever gets a positive id back.
     */
    public final int titleResIdAt(final int position) {
        final Integer orNullAt = AppUtils.getOrNullAt(this.getTitleResIds(), position);
        int intValue = 0;
        if (orNullAt != null) {
            intValue = orNullAt;
        }
        if (intValue > 0) {
            return intValue;
        }
        throw new IllegalArgumentException("title res id can not less then 0");
    }
}
