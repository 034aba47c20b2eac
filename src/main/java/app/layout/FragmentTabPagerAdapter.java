/*
 * Concrete tab adapter that takes its titles and page factory as arguments instead of from a
 * subclass. It passes mask 4 so the base picks behavior 1. The title array drives the count and
 * titles in the base, and each page comes from the creator function.
 */
package app.layout;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentTabPagerAdapter extends BaseTabPagerAdapter
{
    public final Function1<Integer, Fragment> creator;
    public final Integer[] titleResIds;
    
    public FragmentTabPagerAdapter(final Context context, final Integer[] titleResIds, final Function1<? super Integer, ? extends Fragment> creator, final FragmentManager fm) {
        super(context, fm, 0, 4);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(titleResIds, "titleResIds");
        Intrinsics.checkNotNullParameter(creator, "creator");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.titleResIds = titleResIds;
        this.creator = (Function1<Integer, Fragment>)creator;
    }
    
    @Override
    public Fragment getItem(final int position) {
        // The position is boxed and passed to creator. FragmentPagerAdapter only calls getItem
        // when it holds no fragment for that position yet, so creator should return a new fragment
        // each time.
        return this.creator.invoke(position);
    }
    
    @Override
    public Integer[] getTitleResIds() {
        return this.titleResIds;
    }
}
