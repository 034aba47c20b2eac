package app.profile.ui;

import android.widget.ImageView;
import android.widget.TextView;

import app.support.Properties;
import core.base.ui.list.holder.BaseEpoxyHolder;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * The views of a checkable row (the occupation row layout): the check mark, the name and the
 * clickable container. delegatedProperties lists them in the order of the delegates below.
 */
public final class PropertyItemHolder extends BaseEpoxyHolder {
    public static final KProperty[] delegatedProperties = {
            Properties.property(PropertyItemHolder.class, "selectionView", "getSelectionView()Landroid/widget/ImageView;", 0),
            Properties.property(PropertyItemHolder.class, "textView", "getTextView()Landroid/widget/TextView;", 0),
            Properties.property(PropertyItemHolder.class, "clickView", "getClickView()Landroid/view/View;", 0)
    };
    public final ReadOnlyProperty selectionView$delegate = bindView(2131362124);
    public final ReadOnlyProperty textView$delegate = bindView(2131363271);
    public final ReadOnlyProperty clickView$delegate = bindView(2131362942);

    public final ImageView getSelectionView() {
        return (ImageView) selectionView$delegate.getValue(this, delegatedProperties[0]);
    }

    public final TextView getTextView() {
        return (TextView) textView$delegate.getValue(this, delegatedProperties[1]);
    }
}
