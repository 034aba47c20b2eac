/*
 * Each time it is invoked, returns the view-model store of the fragment's hosting activity, so the
 * MainViewModel that DiscoverPage resolves with it lives at activity scope rather than per
 * fragment.
 */
package app.discover.feed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.text.TextFormatter;

public final class ActivityStoreProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        return TextFormatter.activityViewModelStore(fragment, "requireActivity()", "requireActivity().viewModelStore");
    }

    public ActivityStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

}
