/*
 * Epoxy model that binds a system notice row through a new ChatSystemNoticeHolder. Its equality
 * for diffing combines the base model's equals with callback, noticeNumber and whether each of the
 * four Epoxy listener fields is set. Before and after each bind, Epoxy re-checks that this state
 * has not changed since the model was added to a controller.
 */
package app.chat;

import android.view.ViewParent;

/**
 * A Model representing a {@link ChatSystemNoticeHolder}.
 */
public class ChatSystemNoticeModel extends BaseNoticeModel implements com.airbnb.epoxy.GeneratedModel, PageEventListener {
  public com.airbnb.epoxy.OnModelBoundListener onModelBoundListener_epoxyGeneratedModel;

  public com.airbnb.epoxy.OnModelUnboundListener onModelUnboundListener_epoxyGeneratedModel;

  public com.airbnb.epoxy.OnModelVisibilityStateChangedListener onModelVisibilityChangedListener_epoxyGeneratedModel;

  public com.airbnb.epoxy.OnModelVisibilityChangedListener onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder holder, Object object, int position) {
    // Epoxy compares the current hashCode with the one recorded at add time and throws if they
    // differ, so fields that feed hashCode must not be set after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public ChatSystemNoticeModel() {
    super();
  }

  @Override
  public void addTo(com.airbnb.epoxy.EpoxyController controller) {
    // The controller registers this model before addWithDebugValidation runs on it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public com.airbnb.epoxy.EpoxyHolder createNewHolder(ViewParent parent) {
    return new ChatSystemNoticeHolder();
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    // Returns this so calls can be chained.
    super.id(id);
    return this;
  }

  public PageEventListener setText(CharSequence text) {
    super.id(text);
    return this;
  }

  @Override
  public void unbind(Object object) {
  }

  @Override
  public void unbind(com.airbnb.epoxy.EpoxyHolder holder) {
  }

  @Override
  public void handlePostBind(Object object, int position) {
    // Same check after binding, so a bind that mutates hashed fields also makes Epoxy throw.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public String toString() {
    return new StringBuilder("ChatSystemNoticeViewModel_{noticeNumber=")
        .append(noticeNumber)
        .append("}")
        .append(super.toString())
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof also admits subclasses; super.equals then compares the base model's state.
    if (!(o instanceof ChatSystemNoticeModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatSystemNoticeModel that = (ChatSystemNoticeModel) o;
    // Both models must agree on which listeners are set.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // callback is compared with equals, and a null callback matches only null.
    if (callback != null ? !callback.equals(that.callback) : that.callback != null) {
      return false;
    }
    // noticeNumber must match exactly; it is also folded into hashCode, which keeps the hashes of
    // equal models equal.
    return noticeNumber == that.noticeNumber;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // One slot per listener; listeners don't change the hash.
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    // Of the fields in this class, only callback and noticeNumber change the hash, matching the
    // value fields that equals checks.
    result = 31 * result + (callback != null ? callback.hashCode() : 0);
    result = 31 * result + (int) (noticeNumber ^ (noticeNumber >>> 32));
    return result;
  }
}
