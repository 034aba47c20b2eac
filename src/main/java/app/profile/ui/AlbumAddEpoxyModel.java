/*
 * Epoxy model for the album's add tile. It creates an AlbumAddHolder for each view and adds
 * Epoxy's bookkeeping around the base model. Equality and hashing combine the base model's state,
 * whether each of the four listener slots is set, and onAddClick, so Epoxy's diffing sees a change
 * when the click callback changes. The pre- and post-bind hooks check that the model has not
 * changed between addTo putting it into a controller and the end of its bind, so a model must be
 * fully configured before it is added.
 */
package app.profile.ui;

import android.view.ViewParent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class AlbumAddEpoxyModel extends MyUserAlbumAddEpoxyModel implements GeneratedModel, MyUserAlbumAddEpoxyModelBuilder {
    /**
     * None of the four listener fields is read here except in equals, where only whether each one
     * is null counts.
     */
    public OnModelBoundListener<AlbumAddEpoxyModel, AlbumAddHolder> boundListener;
    public OnModelUnboundListener<AlbumAddEpoxyModel, AlbumAddHolder> unboundListener;
    public OnModelVisibilityStateChangedListener<AlbumAddEpoxyModel, AlbumAddHolder> visibilityStateChangedListener;
    public OnModelVisibilityChangedListener<AlbumAddEpoxyModel, AlbumAddHolder> visibilityChangedListener;

    @Override
    public AlbumAddHolder createNewHolder(ViewParent viewParent) {
        return new AlbumAddHolder();
    }

    public MyUserAlbumAddEpoxyModelBuilder withText(CharSequence charSequence) {
        // Uses the given text as the model's Epoxy id and returns this builder so calls can be
        // chained.
        super.id(charSequence);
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
        // A listener set on only one of the two models makes them unequal. The listener values
        // themselves are never compared.
        if ((boundListener == null) != (that.boundListener == null) || (unboundListener == null) != (that.unboundListener == null) || (visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null) || (visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
            return false;
        }
        // The last check settles the result: both callbacks null, or equal by the callback's own
        // equals, makes the models equal.
        Function0<Unit> onAddClick = this.onAddClick;
        Function0<Unit> otherOnAddClick = that.onAddClick;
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
        // Each of the four listener slots adds 0, so listeners never change the hash. With a base
        // hash h this gives h·31⁴, then ·31 plus onAddClick's hash, or 0 when onAddClick is null.
        int hashCode = (((((((super.hashCode() * 31) + 0) * 31) + 0) * 31) + 0) * 31) + 0;
        Function0<Unit> onAddClick = this.onAddClick;
        return (hashCode * 31) + (onAddClick != null ? onAddClick.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MyUserAlbumAddEpoxyModel_{}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyViewHolder, Object obj, int i) {
        AlbumAddHolder holder = (AlbumAddHolder) obj;
        // Fails with this message if the model's state changed after addTo; i is the adapter
        // position Epoxy passes in.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // Adds this model to the controller before addWithDebugValidation runs.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        AlbumAddHolder holder = (AlbumAddHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void unbind(AlbumAddHolder obj) {
        AlbumAddHolder holder = (AlbumAddHolder) obj;
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }
}
