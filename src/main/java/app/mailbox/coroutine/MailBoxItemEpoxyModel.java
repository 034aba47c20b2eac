package app.mailbox.coroutine;

import android.view.View;
import android.view.ViewParent;

import f.b.a.f0_2;
import f.b.a.h0_2;
import f.b.a.i0_2;
import f.b.a.j0_2;
import f.b.a.u;
import f.b.a.v;

/**
 * Concrete mail row model. Every setter calls X() before it writes a field.
 */
public class MailBoxItemEpoxyModel extends MailBoxItemModelBase implements v, MailBoxItemModelBuilder {
    public f0_2<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelBoundListener_epoxyGeneratedModel;
    public h0_2<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelUnboundListener_epoxyGeneratedModel;
    public j0_2<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public i0_2<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public f.b.a.q d0(ViewParent viewParent) {
        // The parent is ignored: each call yields a new MailBoxItemHolder.
        return new MailBoxItemHolder();
    }

    @Override
    public MailBoxItemModelBuilder setAvatarUrl(String str) {
        X();
        // The value passes k.e before it replaces avatarUrl.
        j0.t.d.k.e(str, "<set-?>");
        this.avatarUrl = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setClickAction(j0.t.c.a<j0.m> aVar) {
        X();
        // Action setters skip that check, so null clears the action, and a click then does
        // nothing.
        this.clickAction = aVar;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setLastMsg(String str) {
        X();
        j0.t.d.k.e(str, "<set-?>");
        this.lastMsg = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setLongClickAction(j0.t.c.l<? super View, j0.m> lVar) {
        X();
        this.longClickAction = lVar;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setNickname(String str) {
        X();
        j0.t.d.k.e(str, "<set-?>");
        this.nickname = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setTimeStr(String str) {
        X();
        j0.t.d.k.e(str, "<set-?>");
        this.timeStr = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setUnreadCount(int i) {
        // Any int is stored. Bind caps the display at 99 and hides values of 0 or less.
        MailBoxItemEpoxyModel mailBoxItemEpoxyModel = this;
        mailBoxItemEpoxyModel.X();
        mailBoxItemEpoxyModel.unreadCount = i;
        return mailBoxItemEpoxyModel;
    }

    @Override
    public MailBoxItemModelBuilder spanSizes(Number[] numberArr) {
        super.U(numberArr);
        return this;
    }

    @Override
    public void I(u uVar, Object obj, int i) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) obj;
        // Passes the position with a message about a change made between adding and binding.
        b0("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void q(Object obj, int i) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) obj;
        b0("The model was changed during the bind call.", i);
    }

    @Override
    public f.b.a.s S(long j) {
        super.S(j);
        return this;
    }

    @Override
    public void a0(Object obj) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) obj;
    }

    @Override
    public void a0(f.b.a.q qVar) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) qVar;
    }

    @Override
    public void L(f.b.a.n epoxyController) {
        // addInternal runs before M, the same order as the party model.
        epoxyController.addInternal(this);
        M(epoxyController);
    }

    @Override
    public String toString() {
        StringBuilder sb = f.d.a.a.a.H("MailBoxItemEpoxyModel_{avatarUrl=");
        sb.append(this.avatarUrl);
        // The label reads "lastMag" but prints lastMsg. The two actions are never printed.
        sb.append(", lastMag=");
        sb.append(this.lastMsg);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(", timeStr=");
        sb.append(this.timeStr);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MailBoxItemEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        MailBoxItemEpoxyModel mailBoxItemEpoxyModel = (MailBoxItemEpoxyModel) obj;
        // only the other model's listeners are checked
        if (mailBoxItemEpoxyModel.onModelBoundListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (mailBoxItemEpoxyModel.onModelUnboundListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (mailBoxItemEpoxyModel.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (mailBoxItemEpoxyModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            return false;
        }
        String str = this.avatarUrl;
        if (str != null ? !str.equals(mailBoxItemEpoxyModel.avatarUrl) : mailBoxItemEpoxyModel.avatarUrl != null) {
            return false;
        }
        String str2 = this.lastMsg;
        if (str2 != null ? !str2.equals(mailBoxItemEpoxyModel.lastMsg) : mailBoxItemEpoxyModel.lastMsg != null) {
            return false;
        }
        String str3 = this.nickname;
        if (str3 != null ? !str3.equals(mailBoxItemEpoxyModel.nickname) : mailBoxItemEpoxyModel.nickname != null) {
            return false;
        }
        // The count must match exactly: 100 and 150 both display "99" but still differ.
        if (this.unreadCount != mailBoxItemEpoxyModel.unreadCount) {
            return false;
        }
        String str4 = this.timeStr;
        if (str4 != null ? !str4.equals(mailBoxItemEpoxyModel.timeStr) : mailBoxItemEpoxyModel.timeStr != null) {
            return false;
        }
        // Actions are compared with their own equals, so a new action instance can make otherwise
        // identical models differ.
        j0.t.c.a<j0.m> aVar = this.clickAction;
        if (aVar != null ? !aVar.equals(mailBoxItemEpoxyModel.clickAction) : mailBoxItemEpoxyModel.clickAction != null) {
            return false;
        }
        j0.t.c.l<? super View, j0.m> lVar = this.longClickAction;
        return lVar != null ? lVar.equals(mailBoxItemEpoxyModel.longClickAction) : mailBoxItemEpoxyModel.longClickAction == null;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals, and every field equals checks adds to the
        // hash. Int overflow wraps silently.
        int result = super.hashCode() * 31;
        // the listener slots always contribute 0
        result = (((result + 0) * 31 + 0) * 31 + 0) * 31 + 0;
        String str = this.avatarUrl;
        result = result * 31 + (str != null ? str.hashCode() : 0);
        String str2 = this.lastMsg;
        result = result * 31 + (str2 != null ? str2.hashCode() : 0);
        String str3 = this.nickname;
        result = result * 31 + (str3 != null ? str3.hashCode() : 0);
        // The count is added as is, with no null case.
        result = result * 31 + this.unreadCount;
        String str4 = this.timeStr;
        result = result * 31 + (str4 != null ? str4.hashCode() : 0);
        j0.t.c.a<j0.m> aVar = this.clickAction;
        result = result * 31 + (aVar != null ? aVar.hashCode() : 0);
        j0.t.c.l<? super View, j0.m> lVar = this.longClickAction;
        return result * 31 + (lVar != null ? lVar.hashCode() : 0);
    }
}
