/*
 * Hides the add and remove blacklist text views inside the root view it is applied to, using one
 * shared instance.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideBlackListViews extends Lambda implements Function1 {
    /**
     * Holds no state, so this one instance serves every caller.
     */
    public static final HideBlackListViews instance = new HideBlackListViews();

    public HideBlackListViews() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "$receiver");
        // Both ids are looked up only within the receiver; each view must exist there, or the null
        // checks below throw.
        TextView addToBlackList = (TextView) view.findViewById(2131361882);
        TextView removeFromBlackList = (TextView) view.findViewById(2131361900);
        Intrinsics.checkNotNullExpressionValue(addToBlackList, "addToBlackList");
        // Uses GONE rather than INVISIBLE, so neither text view keeps its layout space.
        addToBlackList.setVisibility(8);
        Intrinsics.checkNotNullExpressionValue(removeFromBlackList, "removeFromBlackList");
        removeFromBlackList.setVisibility(8);
        return Unit.INSTANCE;
    }
}
