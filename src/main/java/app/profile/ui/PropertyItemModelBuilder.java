/*
 * Chainable setters for a property row model: click action, checked state, name and numeric
 * values.
 */
package app.profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PropertyItemModelBuilder {
    PropertyItemModelBuilder onClick(Function0<Unit> action);

    PropertyItemModelBuilder withChecked(boolean z);

    PropertyItemModelBuilder withName(String str);

    PropertyItemModelBuilder withValues(Number... numberArr);
}
