package app.profile.ui;

import android.view.ViewParent;

/**
 * Epoxy model for the album's add entry. Equality and hashing cover only the superclass state and
 * onAddClick.
 */
public class AlbumAddEpoxyModel extends MyUserAlbumAddEpoxyModel implements f.b.a.v, MyUserAlbumAddEpoxyModelBuilder {
    public f.b.a.f0_2<AlbumAddEpoxyModel, AlbumAddHolder> boundListener;
    public f.b.a.h0_2<AlbumAddEpoxyModel, AlbumAddHolder> unboundListener;
    public f.b.a.j0_2<AlbumAddEpoxyModel, AlbumAddHolder> visibilityStateChangedListener;
    public f.b.a.i0_2<AlbumAddEpoxyModel, AlbumAddHolder> visibilityChangedListener;

    @Override
    public f.b.a.q d0(ViewParent viewParent) {
        return new AlbumAddHolder();
    }

    /**
     * Returns this so builder calls can chain.
     */
    public MyUserAlbumAddEpoxyModelBuilder withText(CharSequence charSequence) {
        super.T(charSequence);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AlbumAddEpoxyModel) || !super.equals(obj)) {
            return false;
        }
        AlbumAddEpoxyModel that = (AlbumAddEpoxyModel) obj;
        // Any listener set on the other model makes the two unequal. The listener values
        // themselves are never compared.
        if (1 != (that.boundListener == null ? 1 : 0) || 1 != (that.unboundListener == null ? 1 : 0) || 1 != (that.visibilityStateChangedListener == null ? 1 : 0) || 1 != (that.visibilityChangedListener == null ? 1 : 0)) {
            return false;
        }
        j0.t.c.a<j0.m> onAddClick = this.onAddClick;
        j0.t.c.a<j0.m> otherOnAddClick = that.onAddClick;
        if (onAddClick != null) {
            if (onAddClick.equals(otherOnAddClick)) {
                return true;
            }
        } else if (otherOnAddClick == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The four listener slots each add 0, so only super and onAddClick change the hash. This
        // keeps equal models hashing alike.
        int hashCode = (((((((super.hashCode() * 31) + 0) * 31) + 0) * 31) + 0) * 31) + 0;
        j0.t.c.a<j0.m> onAddClick = this.onAddClick;
        return (hashCode * 31) + (onAddClick != null ? onAddClick.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The prefix is the builder model's name, not this class name.
        StringBuilder sb = f.d.a.a.a.H("MyUserAlbumAddEpoxyModel_{}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void I(f.b.a.u epoxyViewHolder, Object obj, int i) {
        AlbumAddHolder holder = (AlbumAddHolder) obj;
        b0("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void L(f.b.a.n controller) {
        // Adds this model to the controller before M runs.
        controller.addInternal(this);
        M(controller);
    }

    @Override
    public void q(Object obj, int i) {
        AlbumAddHolder holder = (AlbumAddHolder) obj;
        b0("The model was changed during the bind call.", i);
    }

    @Override
    public void a0(Object obj) {
        AlbumAddHolder holder = (AlbumAddHolder) obj;
    }

    @Override
    public void a0(f.b.a.q holderObject) {
        AlbumAddHolder holder = (AlbumAddHolder) holderObject;
    }

    /**
     * Returns this so the call can chain.
     */
    @Override
    public f.b.a.s S(long j) {
        super.S(j);
        return this;
    }
}
