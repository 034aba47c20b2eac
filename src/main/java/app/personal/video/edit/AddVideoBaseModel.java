/*
 * Epoxy list model for the add-video button. bind reads the button through the holder's first
 * delegated property and attaches a listener that runs clickAction, with clicks debounced for 500
 * ms.
 */
package app.personal.video.edit;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class AddVideoBaseModel extends EpoxyModelWithHolder<AddVideoHolder> {
    /**
     * Set by the owner; if it is null, a tap does nothing.
     */
    public Function0<Unit> clickAction;

    @Override
    public int getDefaultLayout() {
        return 2131558714;
    }

    @Override
    public void bind(AddVideoHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View addVideoBtn = (View) holder.addVideoBtn$delegate.getValue(holder, AddVideoHolder.$$delegatedProperties[0]);
        if (addVideoBtn != null) {
            addVideoBtn.setOnClickListener(new AddVideoClickListener(addVideoBtn, true, addVideoBtn, 500, this));
        }
    }
}
