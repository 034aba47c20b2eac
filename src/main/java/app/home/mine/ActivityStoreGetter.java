package app.home.mine;

import androidx.fragment.app.Fragment;

/**
 * Supplies the view model store of the fragment's activity, so the view model is shared at
 * activity scope.
 */
public final class ActivityStoreGetter extends j0.t.d.l implements j0.t.c.a {
    public final Fragment $this_activityViewModels;

    public ActivityStoreGetter(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override
    public Object b() {
        return f.d.a.a.a.d0(this.$this_activityViewModels, "requireActivity()", "requireActivity().viewModelStore");
    }
}
