package app.mine.detail;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import d0.p.n0_2;
import d0.p.o0_2;

/**
 * Returns the ViewModel store selected by kind. Any kind other than 0 or 1 throws
 * NullPointerException.
 */
public final class ViewModelStoreProvider extends j0.t.d.l implements j0.t.c.a {
    public final int kind;
    public final Object owner;

    public ViewModelStoreProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object b() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // For kind 1, owner must be a provider whose result is a ViewModel store owner.
            n0_2 store = ((o0_2) ((j0.t.c.a) this.owner).b()).A();
            j0.t.d.k.d(store, "ownerProducer().viewModelStore");
            return store;
        }
        // For kind 0, owner must be a Fragment that is attached, or requireActivity fails.
        ComponentActivity activity = ((Fragment) this.owner).n1();
        j0.t.d.k.d(activity, "requireActivity()");
        n0_2 store2 = activity.A();
        j0.t.d.k.d(store2, "requireActivity().viewModelStore");
        return store2;
    }
}
