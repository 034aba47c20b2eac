/*
 * Base for ViewPager2 fragment adapters whose pages correspond one to one with a list of title
 * strings. Subclasses still provide the fragments, and the page count follows the list.
 */
package app.layout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class TitledFragmentStateAdapter extends FragmentStateAdapter
{
    public final List<String> titles;
    
    public TitledFragmentStateAdapter(final Fragment fragmentHost, final List<String> titles) {
        super(fragmentHost.getChildFragmentManager(), fragmentHost.getLifecycle());
        Intrinsics.checkNotNullParameter(fragmentHost, "fragmentHost");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.titles = titles;
    }
    
    @Override
    public int getItemCount() {
        // The size is read from the list on every call, so the count always matches the list at
        // that moment.
        return this.titles.size();
    }
}
