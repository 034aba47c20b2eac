package app.mailbox.coroutine;

import android.view.ViewParent;

import app.support.generated.outline.Outlines;

import f.b.a.f0_2;
import f.b.a.h0_2;
import f.b.a.i0_2;
import f.b.a.j0_2;
import f.b.a.u;
import f.b.a.v;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Model for the mailbox notice row. Equality and hashing cover the base state, unreadCount and
 * clickAction; the four handler fields only count when the other model has one set.
 */
public class MailBoxNoticeEpoxyModel_
    extends MailBoxNoticeModelBase
    implements
    v,
    MailBoxNoticeModelBuilder {

    public f0_2<MailBoxNoticeEpoxyModel_, NoticeHolder>
        clickHandler;
    public h0_2<MailBoxNoticeEpoxyModel_, NoticeHolder>
        longClickHandler;
    public j0_2<MailBoxNoticeEpoxyModel_, NoticeHolder>
        attachHandler;
    public i0_2<MailBoxNoticeEpoxyModel_, NoticeHolder>
        detachHandler;

    @Override
    public MailBoxNoticeModelBuilder chatClickAction(Function0 clickAction) {
        X();
        this.clickAction = clickAction;
        return this;
    }

    @Override
    public void I(u holder, Object object, int position) {
        // The cast throws ClassCastException for any other holder type; the result itself is not
        // used.
        NoticeHolder noticeHolder = (NoticeHolder) object;
        b0("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void L(f.b.a.n controller) {
        // The model is added to the controller before M runs.
        controller.addInternal(this);
        M(controller);
    }

    @Override
    public f.b.a.s S(long id) {
        // Returns this rather than the base result, so chained calls keep this model.
        super.S(id);
        return this;
    }

    @Override
    public void a0(Object object) {
        NoticeHolder noticeHolder = (NoticeHolder) object;
    }

    @Override
    public f.b.a.q d0(ViewParent parent) {
        // Always builds a new holder; the parent is not consulted.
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
        // The listeners of this model are never set, so only the other model's listeners are compared
        if (that.clickHandler != null) {
            return false;
        }
        if (that.longClickHandler != null) {
            return false;
        }
        if (that.attachHandler != null) {
            return false;
        }
        if (that.detachHandler != null) {
            return false;
        }
        if (unreadCount != that.unreadCount) {
            return false;
        }
        Function0<Unit> clickAction = this.clickAction;
        if (clickAction != null ? !clickAction.equals(that.clickAction) : that.clickAction != null) {
            return false;
        }
        return true;
    }

    @Override
    public void a0(f.b.a.q holder) {
        NoticeHolder noticeHolder = (NoticeHolder) holder;
    }

    @Override
    public int hashCode() {
        int result = (((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + unreadCount) * 31;
        Function0<Unit> clickAction = this.clickAction;
        return result + (clickAction != null ? clickAction.hashCode() : 0);
    }

    @Override
    public MailBoxNoticeModelBuilder setText2(
        CharSequence id) {
        super
            .T(
                id);
        return this;
    }

    @Override
    public MailBoxNoticeModelBuilder bind(int unreadCount) {
        X();
        this.unreadCount =
            unreadCount;
        return this;
    }

    @Override
    public void q(Object object, int position) {
        NoticeHolder noticeHolder = (NoticeHolder) object;
        b0(
            "The model was changed during the bind call.",
            position);
    }

    @Override
    public String toString() {
        return Outlines.newStringBuilder("MailBoxNoticeEpoxyModel_{unreadCount=").append(unreadCount).append("}")
                .append(super.toString())
                .toString();
    }
}
