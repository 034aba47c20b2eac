/*
 * Insetter block that calls padding with all seven flags false for whatever inset type encloses
 * it; SystemBarsConfigurator passes the shared INSTANCE as its nested block.
 */
package app.ui.videoplay;

import dev.chrisbanes.insetter.InsetterApplyTypeDsl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NavBarConfigurator extends Lambda implements Function1 {
  public static final NavBarConfigurator INSTANCE = new NavBarConfigurator();

  @Override
  public Object invoke(Object receiver) {
    InsetterApplyTypeDsl builder = (InsetterApplyTypeDsl) receiver;
    builder.padding(false, false, false, false, false, false, false);
    return Unit.INSTANCE;
  }

  public NavBarConfigurator() {
    super(1);
  }
}
