/*
 * Holds the detail-info row's views as read-only property delegates, made by BaseHolder.bindView
 * from layout ids. It also keeps a matching array of property descriptors, which callers pass when
 * reading a delegate. MineDetailInfoModel.bind reads each view through getValue with the
 * descriptor at the same index, so the array order and the field order must stay in step.
 */
package app.mine.detail;

import com.talnomex.android.R;

import base.epoxy.BaseHolder;
import app.support.Properties;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class MineDetailInfoHolder extends BaseHolder {
    // Property descriptors passed to the view delegates, in field order.
    public static final KProperty[] bindingProperties = {
            Properties.property(MineDetailInfoHolder.class, "editBtn", "getEditBtn()Landroid/view/View;", 0),
            Properties.property(MineDetailInfoHolder.class, "heightTextView", "getHeightTextView()Landroid/widget/TextView;", 0),
            Properties.property(MineDetailInfoHolder.class, "weightTextView", "getWeightTextView()Landroid/widget/TextView;", 0),
            Properties.property(MineDetailInfoHolder.class, "addressTextView", "getAddressTextView()Landroid/widget/TextView;", 0),
            Properties.property(MineDetailInfoHolder.class, "occupationTextView", "getOccupationTextView()Landroid/widget/TextView;", 0),
            Properties.property(MineDetailInfoHolder.class, "relationshipTextView", "getRelationshipTextView()Landroid/widget/TextView;", 0),
            Properties.property(MineDetailInfoHolder.class, "educationTextView", "getEducationTextView()Landroid/widget/TextView;", 0)
    };

    /**
     * bind reads the edit button as a plain View and checks it for null; the six text views are
     * cast and used without a null check.
     */
    public final ReadOnlyProperty editBtn = bindView(R.id.mineDetailEditBtn);
    public final ReadOnlyProperty heightTextView = bindView(R.id.mineDetailHeightValTextView);
    public final ReadOnlyProperty weightTextView = bindView(R.id.mineDetailWeightValTextView);
    public final ReadOnlyProperty addressTextView = bindView(R.id.mineDetailAddressValTextView);
    public final ReadOnlyProperty occupationTextView = bindView(R.id.mineDetailOccupationValTextView);
    public final ReadOnlyProperty relationshipTextView = bindView(R.id.mineDetailRelationTypeValTextView);
    public final ReadOnlyProperty educationTextView = bindView(R.id.mineDetailEducationValTextView);
}
