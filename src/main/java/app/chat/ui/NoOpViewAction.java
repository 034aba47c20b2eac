/*
 * Shared one-argument function that casts its argument to View and returns Unit with no other
 * effect; a non-View argument throws ClassCastException.
 */
package app.chat.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewAction extends Lambda implements Function1 {
    public static final NoOpViewAction instance = new NoOpViewAction();

    public NoOpViewAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        return Unit.INSTANCE;
    }
}
