/*
 * View holder for the tag list layout that finds a FlowLayout and a no-data TextView through
 * BaseEpoxyHolder.bind delegates. The properties array holds the Kotlin property references passed
 * to each delegate's getValue. Index 0 is for the flow and index 1 is for the label, and
 * TagListEpoxyModel reads index 1 directly.
 */
package app.detail.album;

import com.nex3z.flowlayout.FlowLayout;

import app.ui.epoxy.BaseEpoxyHolder;
import com.talnomex.android.R;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class UserDetailInfoHolder extends BaseEpoxyHolder {
    public static final KProperty[] properties = {
            Reflection.property1(new PropertyReference1Impl(UserDetailInfoHolder.class, "basicInfoFlow", "getBasicInfoFlow()Lcom/nex3z/flowlayout/FlowLayout;", 0)),
            Reflection.property1(new PropertyReference1Impl(UserDetailInfoHolder.class, "noDataTextView", "getNoDataTextView()Landroid/widget/TextView;", 0))};
    public final ReadOnlyProperty basicInfoFlow$delegate = bind(R.id.basicInfoFlow);
    public final ReadOnlyProperty noDataTextView$delegate = bind(R.id.noDataTextView);

    public final FlowLayout getBasicInfoFlow() {
        return (FlowLayout) basicInfoFlow$delegate.getValue(this, properties[0]);
    }
}
