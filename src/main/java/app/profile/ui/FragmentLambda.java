/*
 * Returns the stored fragment each time it is invoked; UserDetailFragment passes it to
 * ViewModelStoreLambda kind 1 as the owner whose store is used.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
