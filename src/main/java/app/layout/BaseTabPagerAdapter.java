/*
 * Base for ViewPager tab adapters built on FragmentPagerAdapter. Subclasses supply title resource
 * ids, which give the tab count and, resolved through the stored context, the tab titles. Pages
 * come from getItem, which calls createFragment, so a subclass overrides one of the two.
 * setPrimaryItem records the fragment the pager marks as primary in primaryFragment before passing
 * the call on.
 */
package app.layout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseTabPagerAdapter extends FragmentPagerAdapter
{
    /**
     * In this class it is only used to turn title resource ids into strings in getPageTitle.
     */
    public final Context context;
    public Fragment primaryFragment;
    
    /**
     * With mask 4 and behavior 0, the super call receives 1. With mask 0, the given behavior
     * passes through unchanged.
     */
    public BaseTabPagerAdapter(final Context context, final FragmentManager fm, final int behavior, final int mask) {
        // bit 0x4 of the mask selects the default behavior 1
        super(fm, (mask & 0x4) != 0 ? 1 : behavior);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.context = context;
    }
    
    /** Offers only the page shown to the resumed state (behavior 1). */
    public BaseTabPagerAdapter(final Context context, final FragmentManager fm) {
        this(context, fm, 0, 4);
    }

    /** The page at position, for subclasses that name it here instead of overriding getItem. */
    public Fragment createFragment(final int position) {
        throw new IllegalStateException("no page at " + position);
    }

    @Override
    public Fragment getItem(final int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return this.getTitleResIds().length;
    }
    
    @Override
    public CharSequence getPageTitle(final int position) {
        // There is no bounds check here: a position past the end of the array throws
        // ArrayIndexOutOfBoundsException, and a null entry fails when it is unboxed.
        return this.context.getString(this.getTitleResIds()[position].intValue());
    }
    
    public abstract Integer[] getTitleResIds();
    
    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        // The object is cast to Fragment, so the pager must only hand over Fragment instances.
        // When the same reference arrives again, the field is left as it is.
        if (this.primaryFragment != object) {
            this.primaryFragment = (Fragment)object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
