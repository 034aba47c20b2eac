package app.mailbox.coroutine;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshLayoutAction extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every caller; a null layout fails the check
     * before finishLoadMore(true) runs.
     */
    public static final RefreshLayoutAction INSTANCE = new RefreshLayoutAction();

    @Override
    public Object invoke(Object receiver) {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) receiver;
        Intrinsics.checkNotNullParameter(smartRefreshLayout, "$receiver");
        smartRefreshLayout.finishLoadMore(true);
        return Unit.INSTANCE;
    }

    public RefreshLayoutAction() {
        super(1);
    }
}
