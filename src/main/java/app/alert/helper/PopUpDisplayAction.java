/*
 * Deferred action that hands a stored pop-up id to the owning handler's onResult callback when
 * invoked.
 */
package app.alert.helper;

public final class PopUpDisplayAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        // Calls onResult directly rather than the handler's invoke, so the id does not go back
        // through the handler's branching.
        model.onResult.invoke(popUpId);
        return kotlin.Unit.INSTANCE;
    }

    public final PopUpResultHandler model;
    public final String popUpId;

    public PopUpDisplayAction(PopUpResultHandler model, String popUpId) {
        super(0);
        this.model = model;
        this.popUpId = popUpId;
    }

}
