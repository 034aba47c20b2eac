/*
 * Handles an ApiResult from a mailbox chat request. An ApiError goes to
 * AppUtils.showFailureDefault, and an ApiSuccess shows a fixed toast string in the page's context.
 * Any other result does nothing, and the lambda always returns Unit.
 */
package app.mailbox.coroutine;

import app.util.AppUtils;

import com.talnomex.android.surface.home.mailbox.MailboxPage;

import app.net.ApiResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ChatStateAction extends Lambda implements Function1 {
    public final MailboxPage page;

    @Override
    public Object invoke(Object receiver) {
        ApiResult apiResult = (ApiResult) receiver;
        Intrinsics.checkNotNullParameter(apiResult, "$receiver");
        if (apiResult instanceof ApiResult.ApiError) {
            AppUtils.showFailureDefault(((ApiResult.ApiError) apiResult).error, false, 1);
        }
        if (apiResult instanceof ApiResult.ApiSuccess) {
            Unit success = (Unit) ((ApiResult.ApiSuccess) apiResult).value;
            AppUtils.showToastRes(this.page.getContext(), 2131886433, false, null, 0, 14);
        }
        return Unit.INSTANCE;
    }

    public ChatStateAction(MailboxPage page) {
        super(1);
        this.page = page;
    }
}
