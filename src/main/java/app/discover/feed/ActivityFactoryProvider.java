/*
 * Each time it is invoked, returns the view-model factory of the activity hosting the given
 * fragment, through TextFormatter.activityViewModelFactory; DiscoverPage passes it to
 * createViewModelLazy as the factory producer.
 */
package app.discover.feed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.text.TextFormatter;

public final class ActivityFactoryProvider extends Lambda implements Function0 {

    public final Fragment fragment;

    @Override
    public Object invoke() {
        return TextFormatter.activityViewModelFactory(fragment, "requireActivity()");
    }

    public ActivityFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
