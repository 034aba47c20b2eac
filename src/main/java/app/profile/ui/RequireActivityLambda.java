/*
 * Produces the view-model factory for the stored fragment's host activity; UserDetailFragment
 * pairs it with ViewModelStoreLambda kind 0 so UserViewModel lives at activity scope.
 */
package app.profile.ui;

import androidx.fragment.app.Fragment;

import app.support.FragmentSupport;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityLambda extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return FragmentSupport.activityViewModelFactory(this.fragment, "requireActivity()");
    }

    public RequireActivityLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
