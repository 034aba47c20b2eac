/*
 * Holds five row views for a party item, each a delegate returned by bindView for one numeric view
 * id, plus a static table of Kotlin property references, one per view. The table is filled once
 * when the class loads, before any holder exists, and the delegates are created as field
 * initializers of each new holder.
 */
package app.feed.model;

import base.epoxy.BaseHolder;

public final class PartyItemHolder extends BaseHolder
{
  /**
   * Index order: 0 iconImage, 1 partyName, 2 tagsContainer, 3 hotParty, 4 enterBtn.
   */
  public static final kotlin.reflect.KProperty[] viewProperties;
  public final kotlin.properties.ReadOnlyProperty iconImage = bindView(2131362875);
  public final kotlin.properties.ReadOnlyProperty partyName = bindView(2131362876);
  public final kotlin.properties.ReadOnlyProperty tagsContainer = bindView(2131363211);
  public final kotlin.properties.ReadOnlyProperty hotParty = bindView(2131362468);
  public final kotlin.properties.ReadOnlyProperty enterBtn = bindView(2131362315);

  static
  {
    // The descriptors record the view type each getter returns: ImageView, TextView, View,
    // TextView and Button.
    kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[5];
    properties[0] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(PartyItemHolder.class, "iconImage", "getIconImage()Landroid/widget/ImageView;", 0));
    properties[1] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(PartyItemHolder.class, "partyName", "getPartyName()Landroid/widget/TextView;", 0));
    properties[2] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(PartyItemHolder.class, "tagsContainer", "getTagsContainer()Landroid/view/View;", 0));
    properties[3] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(PartyItemHolder.class, "hotParty", "getHotParty()Landroid/widget/TextView;", 0));
    properties[4] = kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(PartyItemHolder.class, "enterBtn", "getEnterBtn()Landroid/widget/Button;", 0));
    viewProperties = properties;
  }
}
