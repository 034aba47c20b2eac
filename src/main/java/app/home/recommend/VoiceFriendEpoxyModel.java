/*
 * Epoxy model for one voice make-friend card that adds generated behaviour on top of
 * VoiceMakeFriendItemModel. It creates the view holder, checks in handlePreBind and handlePostBind
 * that the model was not changed after being added, and defines equality, hashing and text form
 * from the card fields. Epoxy calls addTo before the bind hooks, so a field change after addTo
 * that moves hashCode shows up as a validation failure at bind time.
 */
package app.home.recommend;

import android.view.ViewParent;

import com.talnomex.android.surface.home.makefirend.VoiceMakeFriendPage;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class VoiceFriendEpoxyModel extends VoiceMakeFriendPage.VoiceMakeFriendItemModel implements GeneratedModel, VoiceFriendModelBuilder {

    /**
     * The four listeners take part in equality only by whether each is set, not by which object is
     * set.
     */
    public OnModelBoundListener<VoiceFriendEpoxyModel, VoiceMakeFriendPage.VoiceMakeFriendViewHolder> boundListener;

    public OnModelUnboundListener<VoiceFriendEpoxyModel, VoiceMakeFriendPage.VoiceMakeFriendViewHolder> unboundListener;

    /**
     * Typed as the visibility-state listener despite its name; the next field holds the plain
     * visibility listener.
     */
    public OnModelVisibilityStateChangedListener<VoiceFriendEpoxyModel, VoiceMakeFriendPage.VoiceMakeFriendViewHolder> visibilityChangedListener;

    public OnModelVisibilityChangedListener<VoiceFriendEpoxyModel, VoiceMakeFriendPage.VoiceMakeFriendViewHolder> visibilityStateChangedListener;

    /**
     * Adds this model to the controller before calling addWithDebugValidation. The model is already registered when addWithDebugValidation
     * runs.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public EpoxyModel id(long id) {
        // Returns this model so calls can chain; the id itself is stored by the superclass.
        super.id(id);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        // The cast throws ClassCastException when Epoxy hands in any other holder type.
        VoiceMakeFriendPage.VoiceMakeFriendViewHolder voiceHolder = (VoiceMakeFriendPage.VoiceMakeFriendViewHolder) holder;
        // Epoxy checks the model against the state it recorded at addWithDebugValidation, so
        // changing a field read by hashCode between add and bind fails here with this message and
        // the position.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public VoiceMakeFriendPage.VoiceMakeFriendViewHolder createNewHolder(ViewParent parent) {
        // Each call returns a new, unbound holder; parent is not consulted.
        return new VoiceMakeFriendPage.VoiceMakeFriendViewHolder();
    }

    @Override
    public boolean equals(Object o) {
        // Checks run cheapest first: identity, type, superclass fields, listener presence, then
        // the card fields one by one; the first mismatch returns false.
        if (o == this) {
            return true;
        } else if (!(o instanceof VoiceFriendEpoxyModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            VoiceFriendEpoxyModel that = (VoiceFriendEpoxyModel) o;
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
                return false;
            } else if ((this.visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
                return false;
            } else {
                // Reference fields count as equal when both are null or equals holds, so a null
                // field never equals a set one.
                if (this.avatarUrl != null) {
                    if (!this.avatarUrl.equals(that.avatarUrl)) {
                        return false;
                    }
                } else if (that.avatarUrl != null) {
                    return false;
                }
                if (this.nickname != null) {
                    if (!this.nickname.equals(that.nickname)) {
                        return false;
                    }
                } else if (that.nickname != null) {
                    return false;
                }

                if (this.sex != that.sex) {
                    return false;
                } else if (this.age != that.age) {
                    return false;
                } else {
                    if (this.height != null) {
                        if (!this.height.equals(that.height)) {
                            return false;
                        }
                    } else if (that.height != null) {
                        return false;
                    }
                    if (this.occupation != null) {
                        if (!this.occupation.equals(that.occupation)) {
                            return false;
                        }
                    } else if (that.occupation != null) {
                        return false;
                    }

                    // Click and voice-call callbacks compare with their own equals, so two
                    // distinct callback objects make the models unequal unless that equals says
                    // otherwise.
                    if (this.onItemClick != null) {
                        if (!this.onItemClick.equals(that.onItemClick)) {
                            return false;
                        }
                    } else if (that.onItemClick != null) {
                        return false;
                    }
                    if (this.onVoiceCall != null) {
                        if (!this.onVoiceCall.equals(that.onVoiceCall)) {
                            return false;
                        }
                    } else if (that.onVoiceCall != null) {
                        return false;
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Same cast rule as handlePreBind. A holder of the wrong type throws.
     */
    @Override
    public void handlePostBind(Object holder, int position) {
        VoiceMakeFriendPage.VoiceMakeFriendViewHolder voiceHolder = (VoiceMakeFriendPage.VoiceMakeFriendViewHolder) holder;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(VoiceMakeFriendPage.VoiceMakeFriendViewHolder holder) {
        VoiceMakeFriendPage.VoiceMakeFriendViewHolder voiceHolder = (VoiceMakeFriendPage.VoiceMakeFriendViewHolder) holder;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener slot adds 0 whatever its value, so hashCode ignores listeners while equals
        // compares only their presence; equal models therefore still hash alike.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0);
        result = 31 * result + (this.nickname != null ? this.nickname.hashCode() : 0);
        // Age is folded in before sex here, the reverse of the order in equals; the order changes
        // only the hash value, not its agreement with equals.
        result = 31 * result + this.age;
        result = 31 * result + this.sex;
        result = 31 * result + (this.height != null ? this.height.hashCode() : 0);
        result = 31 * result + (this.occupation != null ? this.occupation.hashCode() : 0);
        result = 31 * result + (this.onItemClick != null ? this.onItemClick.hashCode() : 0);
        result = 31 * result + (this.onVoiceCall != null ? this.onVoiceCall.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the profile fields are printed, under the labels shown rather than the field names,
        // followed by the superclass text; listeners and callbacks are left out.
        return new StringBuilder("VoiceMakeFriendPage$VoiceMakeFriendEpoxyModel_{avatarUrl").append('=').append(this.avatarUrl).append(", ").append("nicknameStr").append('=').append(this.nickname).append(", ").append("age").append('=').append(this.age).append(", ").append("sex").append('=').append(this.sex).append(", ").append("heightStr").append('=').append(this.height).append(", ").append("occupationStr").append('=').append(this.occupation).append("}").append(super.toString()).toString();
    }

    /**
     * Passes values to id and returns this as the builder type for chaining.
     */
    public VoiceFriendModelBuilder withNumbers(Number[] values) {
        super.id(values);
        return this;
    }
}
