package app.detail.album;

import android.widget.TextView;

public abstract class FeedTitleModelBase extends f.b.a.t<FeedTitleViewHolder>
{
  /**
   * Must not be null, because N calls length() on it.
   */
  public String emptyString = "";
  public boolean showEmpty;

  @Override
  public void N(FeedTitleViewHolder paramFeedTitleViewHolder)
  {
    j0.t.d.k.e(paramFeedTitleViewHolder, "holder");
    TextView localTextView = (TextView)paramFeedTitleViewHolder.noDataText.a(paramFeedTitleViewHolder, FeedTitleViewHolder.noDataTexts[0]);
    localTextView.setVisibility(this.showEmpty ? 0 : 8);
    // An empty string leaves the view's current text unchanged.
    if (this.emptyString.length() > 0)
      localTextView.setText(this.emptyString);
  }

  @Override
  public int Q()
  {
    return 2131558736;
  }
}
