/*
 * Base Epoxy model for the detail-info row. The six display strings and the optional click
 * callback are set on the model, and bind copies them into the holder's text views and wires the
 * edit button. The strings start empty rather than null, which textOrPlaceholder needs.
 */
package app.mine.detail;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.talnomex.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class MineDetailInfoModel extends EpoxyModelWithHolder<MineDetailInfoHolder> {
    /**
     * Invoked from the main dispatcher when the edit button is clicked; when null, a click has no
     * effect beyond the debounce.
     */
    public Function0<Unit> onClick;
    public String heightStr = "";
    public String weightStr = "";
    public String addressStr = "";
    public String occupationStr = "";
    public String relationshipStr = "";
    public String educationStr = "";

    @Override
    public void bind(MineDetailInfoHolder holder) {
        View editBtn = (View) holder.editBtn.getValue(holder, MineDetailInfoHolder.bindingProperties[0]);
        if (editBtn != null) {
            // A new listener on each bind replaces the previous one; the button is both the
            // toggled view and the target, and it stays unclickable for 500 ms after each click.
            editBtn.setOnClickListener(new DebouncedClickListener(editBtn, true, editBtn, 500L, this));
        }
        ((TextView) holder.heightTextView.getValue(holder, MineDetailInfoHolder.bindingProperties[1])).setText(textOrPlaceholder(this.heightStr));
        ((TextView) holder.weightTextView.getValue(holder, MineDetailInfoHolder.bindingProperties[2])).setText(textOrPlaceholder(this.weightStr));
        ((TextView) holder.addressTextView.getValue(holder, MineDetailInfoHolder.bindingProperties[3])).setText(textOrPlaceholder(this.addressStr));
        ((TextView) holder.occupationTextView.getValue(holder, MineDetailInfoHolder.bindingProperties[4])).setText(textOrPlaceholder(this.occupationStr));
        ((TextView) holder.relationshipTextView.getValue(holder, MineDetailInfoHolder.bindingProperties[5])).setText(textOrPlaceholder(this.relationshipStr));
        ((TextView) holder.educationTextView.getValue(holder, MineDetailInfoHolder.bindingProperties[6])).setText(textOrPlaceholder(this.educationStr));
    }

    // Empty values are shown as "~".
    public final String textOrPlaceholder(String str) {
        // str must not be null, since length() is called on it; "170 cm" is returned unchanged.
        return str.length() > 0 ? str : "~";
    }

    @Override
    public int getDefaultLayout() {
        // The view ids used by MineDetailInfoHolder's bindView delegates refer to views in this
        // layout.
        return R.layout.mine_detail_info_holder;
    }
}
