/*
 * Fluent builder contract for a list model; each setter returns the builder so settings can be
 * chained.
 */
package app.personal.video.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface EpoxyModelBuilder {
    EpoxyModelBuilder setCounts(Number... numberArr);

    EpoxyModelBuilder setEnabled(boolean z);

    EpoxyModelBuilder setLabel(String str);

    EpoxyModelBuilder setOnClick(Function0<Unit> function0);

    EpoxyModelBuilder setVisible(boolean z);
}
