/*
 * View holder for the mailbox notice row. Two views are bound lazily by id through
 * BaseEpoxyHolder.bind, and the KProperty array supplies the property handles that getValue needs.
 */
package app.mailbox.coroutine;

import android.widget.TextView;

import app.support.generated.outline.Outlines;

import core.base.ui.list.holder.BaseEpoxyHolder;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class NoticeHolder extends BaseEpoxyHolder {
    public static final KProperty[] properties = {Outlines.propertyReference(NoticeHolder.class, "unreadCountTextView", "getUnreadCountTextView()Landroid/widget/TextView;", 0),
            Outlines.propertyReference(NoticeHolder.class, "item", "getItem()Landroid/view/View;", 0)};

    public final ReadOnlyProperty unreadCountView = bind(2131363346);
    public final ReadOnlyProperty itemView = bind(2131362542);

    public final TextView getUnreadCountTextView() {
        // properties[0] is the unreadCountTextView handle; the item view's handle sits at index 1.
        return (TextView) unreadCountView.getValue(this, properties[0]);
    }
}
