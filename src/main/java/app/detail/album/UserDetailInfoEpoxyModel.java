/*
 * Concrete Epoxy model for the tag list that adds optional bound, unbound and visibility listeners
 * around the base bind. handlePreBind and handlePostBind both check that the model was not
 * modified after being added to a controller. equals and hashCode cover the tags and whether each
 * listener is set, so Epoxy's diffing treats a change in either as a changed model.
 */
package app.detail.album;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

public class UserDetailInfoEpoxyModel extends TagListEpoxyModel implements GeneratedModel<UserDetailInfoHolder>, FeedTagsMarker {
    /**
     * A null listener field means the matching callback is skipped.
     */
    public OnModelBoundListener<UserDetailInfoEpoxyModel, UserDetailInfoHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<UserDetailInfoEpoxyModel, UserDetailInfoHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<UserDetailInfoEpoxyModel, UserDetailInfoHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<UserDetailInfoEpoxyModel, UserDetailInfoHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final UserDetailInfoHolder dataBinding, final int position) {
        // Reports a model that changed after being added to the controller; the message tells this
        // check apart from the one in handlePostBind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state on adding, which the bind checks compare against, so hashCode
        // must reflect every field that affects binding.
        addWithDebugValidation(controller);
    }

    @Override
    public EpoxyModel<UserDetailInfoHolder> id(long id) {
        // Returns this so id calls can be chained.
        super.id(id);
        return this;
    }

    @Override
    public void unbind(UserDetailInfoHolder dataBinding) {
        super.unbind(dataBinding);
        // The unbound listener runs after the base unbind.
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBinding);
        }
    }

    @Override
    public UserDetailInfoHolder createNewHolder(ViewParent parent) {
        return new UserDetailInfoHolder();
    }

    /**
     * Sets a string id through the base class and returns the model as a FeedTagsMarker for
     * chaining.
     */
    public FeedTagsMarker withId(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public void handlePostBind(final UserDetailInfoHolder dataBinding, int position) {
        // The bound listener runs before the post-bind check, so a listener that changes the model
        // is reported with the during-bind message.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBinding, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, final UserDetailInfoHolder dataBinding) {
        // The listener is notified before the base class handles the new state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBinding, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, dataBinding);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, final UserDetailInfoHolder dataBinding) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBinding,
                    percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBinding);
    }

    @Override
    public String toString() {
        return "UserDetailInfoEpoxyModel_{"
            + "basicInfoTags=" + tags
            + "}"
            + super.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof UserDetailInfoEpoxyModel)) {
            return false;
        }
        // The base model's own fields must match before the fields added here are compared.
        if (!super.equals(o)) return false;
        UserDetailInfoEpoxyModel that = (UserDetailInfoEpoxyModel) o;
        // A listener set on only one of the two models makes them unequal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        List<String> tags = this.tags;
        // Tags compare by list content, and null tags equal only null tags.
        return tags != null ? tags.equals(that.tags) : that.tags == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds a constant 0, so listeners never change the hash even though equals
        // tells apart models that differ in listener presence, which the hash contract allows.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        List<String> tags = this.tags;
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        return result;
    }
}
