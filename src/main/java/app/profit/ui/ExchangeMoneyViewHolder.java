/*
 * Holds the views of one exchange row, resolving each child once in the constructor so that
 * binding only reads fields through the getters.
 */
package app.profit.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.R;

public final class ExchangeMoneyViewHolder extends RecyclerView.ViewHolder {
  private final TextView titleView;
  private final TextView integralView;
  private final TextView notEnoughTagView;
  private final ImageView topImageView;

  public ExchangeMoneyViewHolder(View itemView) {
    super(itemView);

    // Each lookup is cast to its expected widget type: a missing id leaves the field null, while a
    // view of another type throws ClassCastException here.
    View  findViewById = itemView.findViewById(R.id.title);
    this.titleView = (TextView)findViewById;

    findViewById = itemView.findViewById(2131362526);
    this.integralView = (TextView)findViewById;

    findViewById = itemView.findViewById(2131363291);
    this.topImageView = (ImageView)findViewById;

    findViewById = itemView.findViewById(2131362791);
    this.notEnoughTagView = (TextView)findViewById;

  }

  public final TextView getTitleView() {
    return this.titleView;
  }

  public final TextView getIntegralView() {
    return this.integralView;
  }

  public final ImageView getTopImageView() {
    return this.topImageView;
  }
}
