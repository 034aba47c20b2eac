/*
 * Epoxy model for the mailbox notice row: it carries an unread count and a click action in its
 * MailBoxNoticeModelBase fields and binds through a NoticeHolder. Each setter calls onMutation()
 * before writing, and the pre- and post-bind hooks check that nothing changed since the model was
 * added, so it must be fully set up before addTo. equals and hashCode drive Epoxy's diffing: two
 * models match when the superclass agrees, the counts and click actions are equal, and each
 * listener slot is set on both or neither.
 */
package app.mailbox.coroutine;

import android.view.ViewParent;

import app.support.generated.outline.Outlines;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

public class MailBoxNoticeEpoxyModel_
    extends MailBoxNoticeModelBase
    implements
    GeneratedModel,
    MailBoxNoticeModelBuilder {

    public OnModelBoundListener<MailBoxNoticeEpoxyModel_, NoticeHolder>
        clickHandler;
    public OnModelUnboundListener<MailBoxNoticeEpoxyModel_, NoticeHolder>
        longClickHandler;
    public OnModelVisibilityStateChangedListener<MailBoxNoticeEpoxyModel_, NoticeHolder>
        attachHandler;
    public OnModelVisibilityChangedListener<MailBoxNoticeEpoxyModel_, NoticeHolder>
        detachHandler;

    @Override
    public MailBoxNoticeModelBuilder setClickAction(Function0 clickAction) {
        // Returns this so calls can be chained, and calls onMutation() before the field is
        // written.
        onMutation();
        this.clickAction = clickAction;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        NoticeHolder noticeHolder = (NoticeHolder) object;
        // Throws with this message if any field changed after addTo. position is the adapter
        // position being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The model is added to the controller before addWithDebugValidation runs.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void unbind(NoticeHolder object) {
        NoticeHolder noticeHolder = (NoticeHolder) object;
    }

    @Override
    public NoticeHolder createNewHolder(ViewParent parent) {
        return new NoticeHolder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MailBoxNoticeEpoxyModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MailBoxNoticeEpoxyModel_ that = (MailBoxNoticeEpoxyModel_) o;
        // Listeners are compared by whether each side has one set
        if ((clickHandler == null) != (that.clickHandler == null)) {
            return false;
        }
        if ((longClickHandler == null) != (that.longClickHandler == null)) {
            return false;
        }
        if ((attachHandler == null) != (that.attachHandler == null)) {
            return false;
        }
        if ((detachHandler == null) != (that.detachHandler == null)) {
            return false;
        }
        if (unreadCount != that.unreadCount) {
            return false;
        }
        Function0<Unit> clickAction = this.clickAction;
        // Compared with equals, so a lambda that doesn't override equals makes two models unequal
        // unless both hold the same instance.
        if (clickAction != null ? !clickAction.equals(that.clickAction) : that.clickAction != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each listener slot adds 0, which keeps hashCode consistent with equals, since equals
        // only checks listener presence. Example: super.hashCode() 1 and unreadCount 2 give 1·31⁶
        // + 2·31 = 887503743, plus 0 for a null clickAction.
        int result = (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + unreadCount) * 31;
        Function0<Unit> clickAction = this.clickAction;
        return result + (clickAction != null ? clickAction.hashCode() : 0);
    }

    @Override
    public MailBoxNoticeModelBuilder setText2(
        CharSequence id) {
        // Passes the CharSequence to super.id, so it sets the model id; no text field is stored.
        super
            .id(
                id);
        return this;
    }

    @Override
    public MailBoxNoticeModelBuilder setUnreadCount(int unreadCount) {
        onMutation();
        this.unreadCount =
            unreadCount;
        return this;
    }

    @Override
    public void handlePostBind(Object object, int position) {
        NoticeHolder noticeHolder = (NoticeHolder) object;
        // The same check after binding, catching changes made during the bind itself.
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position);
    }

    @Override
    public String toString() {
        // For unreadCount 5, the first part of the result reads
        // "MailBoxNoticeEpoxyModel_{unreadCount=5}", followed by the superclass's toString().
        return Outlines.newStringBuilder("MailBoxNoticeEpoxyModel_{unreadCount=").append(unreadCount).append("}")
                .append(super.toString())
                .toString();
    }
}
