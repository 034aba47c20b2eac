/*
 * Holds the five views of a withdrawal-record row as delegated properties. Each field stores the
 * ReadOnlyProperty that ViewBindingHolder.bind returns for one view id. Each getter reads its
 * delegate by passing the holder and the matching KProperty.
 */
package app.profit.ui;

import android.widget.ImageView;
import android.widget.TextView;

import app.resources.list.ViewBindingHolder;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class WithdrawRecordViewHolder extends ViewBindingHolder {
  /**
   * The index order must match the getters: 0 title, 1 time, 2 left integral, 3 cost integral, 4
   * type icon. A mismatch hands a delegate the wrong property metadata.
   */
  public static final KProperty[] delegatedProperties = {
      Reflection.property1(new PropertyReference1Impl(WithdrawRecordViewHolder.class, "titleTextView",
          "getTitleTextView()Landroid/widget/TextView;", 0)),
      Reflection.property1(new PropertyReference1Impl(WithdrawRecordViewHolder.class, "timeTextView",
          "getTimeTextView()Landroid/widget/TextView;", 0)),
      Reflection.property1(new PropertyReference1Impl(WithdrawRecordViewHolder.class, "leftIntegralTextView",
          "getLeftIntegralTextView()Landroid/widget/TextView;", 0)),
      Reflection.property1(new PropertyReference1Impl(WithdrawRecordViewHolder.class, "costIntegralTextView",
          "getCostIntegralTextView()Landroid/widget/TextView;", 0)),
      Reflection.property1(new PropertyReference1Impl(WithdrawRecordViewHolder.class, "typeIconImageView",
          "getTypeIconImageView()Landroid/widget/ImageView;", 0))};
  /**
   * These initializers call bind while the holder is being constructed, before the empty
   * constructor body runs.
   */
  public final ReadOnlyProperty titleTextView$delegate = bind(2131363271);
  public final ReadOnlyProperty timeTextView$delegate = bind(2131363259);
  public final ReadOnlyProperty leftIntegralTextView$delegate = bind(2131362568);
  public final ReadOnlyProperty costIntegralTextView$delegate = bind(2131362191);
  public final ReadOnlyProperty typeIconImageView$delegate = bind(2131363337);

  public WithdrawRecordViewHolder() {
  }

  public final TextView getTitleTextView() {
    // The value is cast to TextView, so a view of another type at that id throws
    // ClassCastException on access.
    return (TextView) titleTextView$delegate.getValue(this, delegatedProperties[0]);
  }

  public final TextView getTimeTextView() {
    return (TextView) timeTextView$delegate.getValue(this, delegatedProperties[1]);
  }

  public final TextView getLeftIntegralTextView() {
    return (TextView) leftIntegralTextView$delegate.getValue(this, delegatedProperties[2]);
  }

  public final TextView getCostIntegralTextView() {
    return (TextView) costIntegralTextView$delegate.getValue(this, delegatedProperties[3]);
  }

  public final ImageView getTypeIconImageView() {
    return (ImageView) typeIconImageView$delegate.getValue(this, delegatedProperties[4]);
  }
}
