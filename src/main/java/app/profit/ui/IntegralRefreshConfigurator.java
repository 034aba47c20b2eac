/*
 * Stateless function shared through INSTANCE. It turns on load-more and auto load-more for the
 * given SmartRefreshLayout, so IntegralFragment's onLoadMore can fire when the list end is
 * reached.
 */
package app.profit.ui;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntegralRefreshConfigurator extends Lambda<Unit> implements Function1<SmartRefreshLayout, Unit> {
  public static final IntegralRefreshConfigurator INSTANCE = new IntegralRefreshConfigurator();
  public IntegralRefreshConfigurator() {
    super(1);
  }

  @Override
  public Unit invoke(SmartRefreshLayout layout) {
    layout.setEnableLoadMore(true);
    layout.setEnableAutoLoadMore(true);
    return Unit.INSTANCE;
  }
}
