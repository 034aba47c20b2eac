/*
 * Concrete Epoxy model for the detail-info row. It adds Epoxy's bind-time checks and creates the
 * holder. It also defines value equality and hashing over the click callback and the six display
 * strings, so Epoxy's diffing can tell when the row must be rebound. The checks before and after
 * binding depend on hashCode, so a field used there must not change between addTo and the end of
 * bind. Listener fields count toward equality only by whether they are set.
 */
package app.mine.detail;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class MineDetailInfoEpoxyModel extends MineDetailInfoModel implements GeneratedModel, DetailInfoMarker {
    /**
     * Optional Epoxy lifecycle listeners; no method here invokes any of them, and they affect
     * equals only through being null or not.
     */
    public OnModelBoundListener<MineDetailInfoEpoxyModel, MineDetailInfoHolder> onBindListener;
    public OnModelUnboundListener<MineDetailInfoEpoxyModel, MineDetailInfoHolder> onUnbindListener;
    public OnModelVisibilityStateChangedListener<MineDetailInfoEpoxyModel, MineDetailInfoHolder> onVisibilityStateChangedListener;
    public OnModelVisibilityChangedListener<MineDetailInfoEpoxyModel, MineDetailInfoHolder> onVisibilityChangedListener;

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        // Epoxy compares the current hashCode with the one recorded when the model was added, and
        // throws with this message if they differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo, so the model is already added when its state is recorded for the
        // checks in handlePreBind and handlePostBind.
        addWithDebugValidation(controller);
    }

    @Override
    public EpoxyModel<MineDetailInfoHolder> id(long id) {
        // Returns this instance, so the id call can be chained.
        super.id(id);
        return this;
    }

    @Override
    public void unbind(MineDetailInfoHolder holder) {
        // No unbind listener is invoked for this model.
    }

    @Override
    public MineDetailInfoHolder createNewHolder(ViewParent parent) {
        // Each call returns a new holder, whose views come from the bindView delegates declared in
        // MineDetailInfoHolder.
        return new MineDetailInfoHolder();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MineDetailInfoEpoxyModel)) {
            return false;
        }
        // The base class compares Epoxy's own state, such as id and layout, before any field here
        // is looked at.
        if (!super.equals(other)) {
            return false;
        }
        // Only presence is compared, so two models with different non-null listeners still count
        // as equal.
        if ((onBindListener == null) != (((MineDetailInfoEpoxyModel) other).onBindListener == null)) {
            return false;
        }
        if ((onUnbindListener == null) != (((MineDetailInfoEpoxyModel) other).onUnbindListener == null)) {
            return false;
        }
        if ((onVisibilityStateChangedListener == null) != (((MineDetailInfoEpoxyModel) other).onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((onVisibilityChangedListener == null) != (((MineDetailInfoEpoxyModel) other).onVisibilityChangedListener == null)) {
            return false;
        }
        // onClick is compared with its own equals; for a callback object that does not override
        // equals this is identity, so a new callback instance makes the models differ and the row
        // rebinds.
        if (this.onClick != null ? !this.onClick.equals(((MineDetailInfoEpoxyModel) other).onClick) : ((MineDetailInfoEpoxyModel) other).onClick != null) {
            return false;
        }
        // Each string counts as equal to null only when it is null itself; the defaults in
        // MineDetailInfoModel are empty strings, not null.
        if (this.heightStr != null ? !this.heightStr.equals(((MineDetailInfoEpoxyModel) other).heightStr) : ((MineDetailInfoEpoxyModel) other).heightStr != null) {
            return false;
        }
        if (this.weightStr != null ? !this.weightStr.equals(((MineDetailInfoEpoxyModel) other).weightStr) : ((MineDetailInfoEpoxyModel) other).weightStr != null) {
            return false;
        }
        if (this.addressStr != null ? !this.addressStr.equals(((MineDetailInfoEpoxyModel) other).addressStr) : ((MineDetailInfoEpoxyModel) other).addressStr != null) {
            return false;
        }
        if (this.occupationStr != null ? !this.occupationStr.equals(((MineDetailInfoEpoxyModel) other).occupationStr) : ((MineDetailInfoEpoxyModel) other).occupationStr != null) {
            return false;
        }
        if (this.relationshipStr != null ? !this.relationshipStr.equals(((MineDetailInfoEpoxyModel) other).relationshipStr) : ((MineDetailInfoEpoxyModel) other).relationshipStr != null) {
            return false;
        }
        if (this.educationStr != null ? !this.educationStr.equals(((MineDetailInfoEpoxyModel) other).educationStr) : ((MineDetailInfoEpoxyModel) other).educationStr != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The 31-based chain follows the same field order as equals, so equal models hash alike.
        // With onClick null and every string hashing to 0, the result is the base hash times 31 to
        // the 11th power, wrapping on int overflow.
        int result = super.hashCode();
        // The four listener slots always contribute 0.
        return (((((((((((((((((((((result * 31) + 0) * 31) + 0) * 31) + 0) * 31) + 0) * 31) + (this.onClick != null ? this.onClick.hashCode() : 0)) * 31) + (this.heightStr != null ? this.heightStr.hashCode() : 0)) * 31) + (this.weightStr != null ? this.weightStr.hashCode() : 0)) * 31) + (this.addressStr != null ? this.addressStr.hashCode() : 0)) * 31) + (this.occupationStr != null ? this.occupationStr.hashCode() : 0)) * 31) + (this.relationshipStr != null ? this.relationshipStr.hashCode() : 0)) * 31) + (this.educationStr != null ? this.educationStr.hashCode() : 0);
    }

    @Override
    public void handlePostBind(Object object, int state) {
        // Runs after bind and throws with this message if bind changed a hashed field;
        // MineDetailInfoModel.bind only reads the model's fields.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", state);
    }

    @Override
    public String toString() {
        // Lists only the six strings, then appends the base class's own description.
        return "MineDetailInfoEpoxyModel_{heightStr=" + this.heightStr + ", weightStr=" + this.weightStr + ", addressStr=" + this.addressStr + ", occupationStr=" + this.occupationStr + ", relationshipStr=" + this.relationshipStr + ", educationStr=" + this.educationStr + "}" + super.toString();
    }

    /**
     * Sets a string id through the base class and returns this instance as the marker type.
     */
    public DetailInfoMarker withId(CharSequence key) {
        super.id(key);
        return this;
    }
}
