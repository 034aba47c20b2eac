package app.feed.model;

import base.epoxy.BaseHolder;

/**
 * Holder for a party row. Each view is bound by its resource id when the holder is built.
 */
public final class PartyItemHolder extends BaseHolder
{
  public static final j0.x.i[] viewProperties;
  public final j0.u.b iconImage = bindView(2131362875);
  public final j0.u.b partyName = bindView(2131362876);
  public final j0.u.b tagsContainer = bindView(2131363211);
  public final j0.u.b hotParty = bindView(2131362468);
  public final j0.u.b enterBtn = bindView(2131362315);

  static
  {
    // The five entries follow field order, iconImage at 0 through enterBtn at 4. Code that reads
    // viewProperties by index depends on this order.
    j0.x.i[] properties = new j0.x.i[5];
    properties[0] = f.d.a.a.a.O(PartyItemHolder.class, "iconImage", "getIconImage()Landroid/widget/ImageView;", 0);
    properties[1] = f.d.a.a.a.O(PartyItemHolder.class, "partyName", "getPartyName()Landroid/widget/TextView;", 0);
    properties[2] = f.d.a.a.a.O(PartyItemHolder.class, "tagsContainer", "getTagsContainer()Landroid/view/View;", 0);
    properties[3] = f.d.a.a.a.O(PartyItemHolder.class, "hotParty", "getHotParty()Landroid/widget/TextView;", 0);
    properties[4] = f.d.a.a.a.O(PartyItemHolder.class, "enterBtn", "getEnterBtn()Landroid/widget/Button;", 0);
    viewProperties = properties;
  }
}
