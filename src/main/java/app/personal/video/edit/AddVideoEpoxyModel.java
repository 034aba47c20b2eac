package app.personal.video.edit;

import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import f.b.a.f0_2;
import f.b.a.h0_2;
import f.b.a.i0_2;
import f.b.a.j0_2;
import f.b.a.q;
import f.b.a.s;
import f.b.a.u;
import f.b.a.v;

public class AddVideoEpoxyModel extends AddVideoBaseModel implements v, VideoEditable {
    public f0_2<AddVideoEpoxyModel, AddVideoHolder> headerBuilder;
    public h0_2<AddVideoEpoxyModel, AddVideoHolder> footerBuilder;
    public j0_2<AddVideoEpoxyModel, AddVideoHolder> progressBuilder;
    public i0_2<AddVideoEpoxyModel, AddVideoHolder> emptyBuilder;

    @Override
    public q d0(ViewParent parent) {
        return new AddVideoHolder();
    }

    @Override
    public void I(u uVar, Object obj, int position) {
        b0("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void q(Object obj, int position) {
        b0("The model was changed during the bind call.", position);
    }

    @Override
    public String toString() {
        return "PersonalAddVideoEpoxyModel_{}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        Function0<Unit> clickAction;
        if (o == this) {
            return true;
        }
        if (!(o instanceof AddVideoEpoxyModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AddVideoEpoxyModel other = (AddVideoEpoxyModel) o;
        // Equal only when super matches, the other model's four builder fields are all null, and
        // clickAction matches, with two nulls counting as a match.
        if (1 == (other.headerBuilder == null ? 1 : 0) && 1 == (other.footerBuilder == null ? 1 : 0) && 1 == (other.progressBuilder == null ? 1 : 0) && 1 == (other.emptyBuilder == null ? 1 : 0) && ((clickAction = this.clickAction) != null ? clickAction.equals(other.clickAction) : other.clickAction == null)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The four builders each add a fixed 0, so only super's hash and clickAction vary. With
        // hash h and no clickAction the result is h * 31^5 = h * 28629151, wrapping on int
        // overflow.
        int result = ((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        Function0<Unit> function0 = this.clickAction;
        return result + (function0 != null ? function0.hashCode() : 0);
    }

    @Override
    public void a0(Object holder) {
    }

    @Override
    public void a0(q holder) {
    }

    @Override
    public void L(f.b.a.n nVar) {
        // The model is added to the controller before M is called with that same controller.
        nVar.addInternal(this);
        M(nVar);
    }

    /**
     * Returns this so calls can be chained.
     */
    public VideoEditable i0(CharSequence charSequence) {
        super.T(charSequence);
        return this;
    }

    @Override
    public s S(long id) {
        super.S(id);
        return this;
    }
}
