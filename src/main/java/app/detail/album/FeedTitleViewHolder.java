/*
 * Holds the feed title's no-data text view, bound by view id; noDataTexts has its single
 * KProperty, which FeedTitleModelBase reads at index 0.
 */
package app.detail.album;

public final class FeedTitleViewHolder extends app.ui.epoxy.BaseEpoxyHolder
{
  public static final kotlin.reflect.KProperty[] noDataTexts = { kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(FeedTitleViewHolder.class, "noDataText", "getNoDataText()Landroid/widget/TextView;", 0)) };
  public final kotlin.properties.ReadOnlyProperty noDataText = bind(2131362778);
}
