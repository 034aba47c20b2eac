package app.detail.album;

public final class FeedTitleViewHolder extends d.a.b.a.r.c
{
  /**
   * Single entry at index 0, read by FeedTitleModelBase for noDataText.
   */
  public static final j0.x.i[] noDataTexts = { f.d.a.a.a.O(FeedTitleViewHolder.class, "noDataText", "getNoDataText()Landroid/widget/TextView;", 0) };
  public final j0.u.b noDataText = b(2131362778);
}
