/*
 * Shared stateless function that ends both pull-to-refresh and load-more on the given
 * SmartRefreshLayout, passing true to report the load-more as successful; WithdrawRecordFragment
 * applies it on every result.
 */
package app.profit.ui;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WithdrawRefreshCompleter extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
  public static final WithdrawRefreshCompleter INSTANCE = new WithdrawRefreshCompleter();
  public WithdrawRefreshCompleter() {
    super(1);
  }

  @Override
  public Unit invoke(SmartRefreshLayout layout) {
    layout.finishRefresh();
    layout.finishLoadMore(true);
    return Unit.INSTANCE;
  }
}
