package app.mailbox.coroutine;

import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Concrete mail row model. Every setter calls onMutation() before it writes a field.
 */
public class MailBoxItemEpoxyModel extends MailBoxItemModelBase implements GeneratedModel, MailBoxItemModelBuilder {
    public OnModelBoundListener<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<MailBoxItemEpoxyModel, MailBoxItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public MailBoxItemHolder createNewHolder(ViewParent viewParent) {
        // The parent is ignored: each call yields a new MailBoxItemHolder.
        return new MailBoxItemHolder();
    }

    @Override
    public MailBoxItemModelBuilder setAvatarUrl(String str) {
        onMutation();
        // The value passes checkNotNullParameter before it replaces avatarUrl.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.avatarUrl = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setClickAction(Function0<Unit> aVar) {
        onMutation();
        // Action setters skip that check, so null clears the action, and a click then does
        // nothing.
        this.clickAction = aVar;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setLastMsg(String str) {
        onMutation();
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.lastMsg = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setLongClickAction(Function1<? super View, Unit> lVar) {
        onMutation();
        this.longClickAction = lVar;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setNickname(String str) {
        onMutation();
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.nickname = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setTimeStr(String str) {
        onMutation();
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.timeStr = str;
        return this;
    }

    @Override
    public MailBoxItemModelBuilder setUnreadCount(int i) {
        // Any int is stored. Bind caps the display at 99 and hides values of 0 or less.
        MailBoxItemEpoxyModel mailBoxItemEpoxyModel = this;
        mailBoxItemEpoxyModel.onMutation();
        mailBoxItemEpoxyModel.unreadCount = i;
        return mailBoxItemEpoxyModel;
    }

    // The setters under the attribute names that Kotlin callers use.
    public MailBoxItemModelBuilder avatarUrl(String avatarUrl) {
        return setAvatarUrl(avatarUrl);
    }

    public MailBoxItemModelBuilder nickname(String nickname) {
        return setNickname(nickname);
    }

    public MailBoxItemModelBuilder lastMsg(String lastMsg) {
        return setLastMsg(lastMsg);
    }

    public MailBoxItemModelBuilder timeStr(String timeStr) {
        return setTimeStr(timeStr);
    }

    public MailBoxItemModelBuilder unreadCount(int unreadCount) {
        return setUnreadCount(unreadCount);
    }

    public MailBoxItemModelBuilder clickAction(Function0<Unit> clickAction) {
        return setClickAction(clickAction);
    }

    public MailBoxItemModelBuilder longClickAction(Function1<? super View, Unit> longClickAction) {
        return setLongClickAction(longClickAction);
    }

    @Override
    public MailBoxItemModelBuilder spanSizes(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder uVar, Object obj, int i) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) obj;
        // Passes the position with a message about a change made between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void handlePostBind(Object obj, int i) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public void unbind(MailBoxItemHolder obj) {
        MailBoxItemHolder mailBoxItemHolder = (MailBoxItemHolder) obj;
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        // super.addTo runs before addWithDebugValidation, the same order as the party model.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MailBoxItemEpoxyModel_{avatarUrl=");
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
        // listeners are compared by whether each side has one set
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (mailBoxItemEpoxyModel.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (mailBoxItemEpoxyModel.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (mailBoxItemEpoxyModel.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (mailBoxItemEpoxyModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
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
        Function0<Unit> aVar = this.clickAction;
        if (aVar != null ? !aVar.equals(mailBoxItemEpoxyModel.clickAction) : mailBoxItemEpoxyModel.clickAction != null) {
            return false;
        }
        Function1<? super View, Unit> lVar = this.longClickAction;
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
        Function0<Unit> aVar = this.clickAction;
        result = result * 31 + (aVar != null ? aVar.hashCode() : 0);
        Function1<? super View, Unit> lVar = this.longClickAction;
        return result * 31 + (lVar != null ? lVar.hashCode() : 0);
    }
}
