/*
 * Base Epoxy model for the feed title row, whose only changing part is the no-data text. bind
 * shows or hides that text by showEmpty and replaces the text only when emptyString is not empty.
 */
package app.detail.album;

import android.widget.TextView;

public abstract class FeedTitleModelBase extends com.airbnb.epoxy.EpoxyModelWithHolder<FeedTitleViewHolder>
{
  /**
   * Must not be null, because bind calls length() on it.
   */
  public String emptyString = "";
  public boolean showEmpty;

  @Override
  public void bind(FeedTitleViewHolder holder)
  {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
    TextView noDataText = (TextView)holder.noDataText.getValue(holder, FeedTitleViewHolder.noDataTexts[0]);
    // 0 is View.VISIBLE and 8 is View.GONE.
    noDataText.setVisibility(this.showEmpty ? 0 : 8);
    // An empty emptyString leaves the view's current text as it is.
    if (this.emptyString.length() > 0)
      noDataText.setText(this.emptyString);
  }

  @Override
  public int getDefaultLayout()
  {
    return 2131558736;
  }
}
