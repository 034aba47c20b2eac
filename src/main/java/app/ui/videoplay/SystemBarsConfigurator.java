/*
 * Insetter block that calls type with only its third flag true and NavBarConfigurator.INSTANCE as
 * the nested block; VideoPlayPage hands this singleton to applyInsetter for the video root.
 */
package app.ui.videoplay;

import dev.chrisbanes.insetter.InsetterDsl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SystemBarsConfigurator extends Lambda implements Function1 {
  public static final SystemBarsConfigurator INSTANCE = new SystemBarsConfigurator();

  @Override
  public Object invoke(Object receiver) {
    InsetterDsl builder = (InsetterDsl) receiver;
    builder.type(false, false, true, false, false, false, false, false, NavBarConfigurator.INSTANCE);
    return Unit.INSTANCE;
  }

  public SystemBarsConfigurator() {
    super(1);
  }
}
