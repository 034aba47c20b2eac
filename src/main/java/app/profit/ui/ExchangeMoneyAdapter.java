/*
 * Binds a list of ExchangeMoneyModel items into RecyclerView rows. onCreateViewHolder inflates one
 * row layout and wraps it in an ExchangeMoneyViewHolder. onBindViewHolder loads the model's image,
 * writes its title or amount and its points text, then installs a click listener that carries the
 * adapter and the model. The row count comes straight from the items list.
 */
package app.profit.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.talnomex.android.features.me.profit.ExchangeMoneyModel;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class ExchangeMoneyAdapter extends RecyclerView.Adapter<ExchangeMoneyViewHolder> {
  /**
   * Starts as Kotlin's shared empty list, so getItemCount reports 0 until another list is
   * assigned.
   */
  public List<ExchangeMoneyModel> items = (List) EmptyList.INSTANCE;
  /**
   * Click callback typed to take an ExchangeMoneyModel; it holds null until something assigns it.
   */
  public Function1<? super ExchangeMoneyModel, Unit> onItemClick;

  @Override
  public ExchangeMoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(2131558657, parent, false);
    return new ExchangeMoneyViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ExchangeMoneyViewHolder holder, int position) {
      ExchangeMoneyModel model = items.get(position);
      AppUtils.findViewBinding(holder.getTopImageView())
          .load(model.imageUrl)
          .fitCenter()
          .into(holder.getTopImageView());
      String title = model.title;

      boolean useAmount = false;

      if (title != null && title.length() != 0){
        useAmount = false;
      } else {
        useAmount = true;
      }

      // A null or empty title falls back to the amount with 元 appended, e.g. amount 25 shows
      // "25元"; any other title is shown as is.
      holder.getTitleView().setText(useAmount ? new StringBuilder().append(model.amount).append('元').toString() : title );
      // The points value is concatenated with 积分, e.g. integral 300 shows "300积分".
      holder.getIntegralView().setText(model.integral+"积分");
      View itemView = holder.itemView;
      if (itemView != null) {
        long debounceTime = 500L;
        // A new listener is built on every bind, so it always carries the model of the position
        // being bound rather than one from a recycled row.
        itemView.setOnClickListener((new ExchangeMoneyItemClickListener(itemView,  true, itemView, debounceTime, this, model)));
      }

  }

    @Override
    public int getItemCount() {
      return this.items.size();
    }

}
