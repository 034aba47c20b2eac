/*
 * Concrete Epoxy model for the add-video item. It adds Epoxy's four optional lifecycle listeners,
 * bind-time validation, and value equality to AddVideoBaseModel. Epoxy calls createNewHolder for
 * each new view, then handlePreBind, bind and handlePostBind. The two handlers let Epoxy report a
 * model that was changed after being added or during bind. Epoxy uses equals and hashCode to
 * decide whether a rebuilt model counts as changed.
 */
package app.personal.video.edit;

import android.view.ViewParent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

public class AddVideoEpoxyModel extends AddVideoBaseModel implements GeneratedModel, VideoEditable {
    /**
     * equals looks only at whether each listener is null; the listener objects themselves are
     * never compared.
     */
    public OnModelBoundListener<AddVideoEpoxyModel, AddVideoHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<AddVideoEpoxyModel, AddVideoHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<AddVideoEpoxyModel, AddVideoHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<AddVideoEpoxyModel, AddVideoHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public AddVideoHolder createNewHolder(ViewParent parent) {
        return new AddVideoHolder();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder uVar, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public String toString() {
        // Puts the class label in front of the base description.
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
        // Equal only when super matches, each of the four listeners is set on both models or on
        // neither, and clickAction matches, with two nulls counting as a match.
        if ((this.onModelBoundListener_epoxyGeneratedModel == null) == (other.onModelBoundListener_epoxyGeneratedModel == null) && (this.onModelUnboundListener_epoxyGeneratedModel == null) == (other.onModelUnboundListener_epoxyGeneratedModel == null) && (this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) == (other.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) && (this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) == (other.onModelVisibilityChangedListener_epoxyGeneratedModel == null) && ((clickAction = this.clickAction) != null ? clickAction.equals(other.clickAction) : other.clickAction == null)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each listener adds 0, so the hash depends only on super.hashCode() and clickAction. With
        // a super hash h, the result is h times 28629151 (31 to the fifth), wrapping on overflow,
        // plus clickAction's hash or 0. Models that are equal under equals therefore share a hash.
        int result = ((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31;
        Function0<Unit> function0 = this.clickAction;
        return result + (function0 != null ? function0.hashCode() : 0);
    }

    @Override
    public void unbind(AddVideoHolder holder) {
    }

    @Override
    public void addTo(EpoxyController nVar) {
        // The model is added to the controller before addWithDebugValidation is called with that
        // same controller.
        super.addTo(nVar);
        addWithDebugValidation(nVar);
    }

    /**
     * Sets the id from a CharSequence and returns this model as VideoEditable so calls can be
     * chained.
     */
    public VideoEditable i0(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }
}
