package app.profile.ui;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import j0.t.d.k;

/**
 * Supplies a ViewModel store. Kind 0 treats target as a Fragment and uses its activity's store.
 * Kind 1 calls target as a producer and uses the returned owner's store. Only 0 and 1 are handled.
 */
public final class ViewModelStoreLambda extends j0.t.d.l implements j0.t.c.a {
    // 0: target is a fragment whose activity's store is used; 1: target produces the store owner
    public final int kind;
    public final Object target;

    @Override
    public final Object b() {
        int which = kind;
        if (which != 0) {
            if (which != 1) {
                throw null;
            }
            d0.p.n0_2 store = ((d0.p.o0_2) ((j0.t.c.a) target).b()).A();
            k.d(store, "ownerProducer().viewModelStore");
            return store;
        }
        ComponentActivity activity = ((Fragment) target).n1();
        k.d(activity, "requireActivity()");
        d0.p.n0_2 store = activity.A();
        k.d(store, "requireActivity().viewModelStore");
        return store;
    }

    public ViewModelStoreLambda(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }
}
