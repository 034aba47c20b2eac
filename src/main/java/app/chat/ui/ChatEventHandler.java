/*
 * Turns the outcome of an API call into feedback on the chat list page. An error result shows its
 * failure through AppUtils, and a success result shows a toast with a fixed string resource in the
 * page's context. The function always returns Unit.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import app.net.ApiResult;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatEventHandler extends Lambda implements Function1 {
    public final ChatListPage page;

    public ChatEventHandler(ChatListPage page) {
        super(1);
        this.page = page;
    }

    @Override
    public Object invoke(Object o) {
        ApiResult apiResult = (ApiResult) o;
        Intrinsics.checkNotNullParameter(apiResult, "$receiver");
        // The two checks are separate ifs, so a result that is neither an ApiError nor an
        // ApiSuccess gives no feedback.
        if (apiResult instanceof ApiResult.ApiError) {
            AppUtils.showFailureDefault$default(((ApiResult.ApiError) apiResult).getFailure(), false, 1);
        }
        if (apiResult instanceof ApiResult.ApiSuccess) {
            Unit unit = (Unit) ((ApiResult.ApiSuccess) apiResult).getData();
            // string resource id of the toast text
            AppUtils.showToastRes$default(this.page.requireContext(), 2131886433, false, null, 0, 14);
        }
        return Unit.INSTANCE;
    }
}
