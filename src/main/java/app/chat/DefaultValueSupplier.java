/*
 * Stateless zero-argument supplier, shared through INSTANCE, that returns whatever
 * PendingRegistry.items holds at the moment of each call.
 */
package app.chat;

import app.home.PendingRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultValueSupplier extends Lambda implements Function0 {
  public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

  public DefaultValueSupplier() {
    super(0);
  }

  @Override
  public Object invoke() {
    return PendingRegistry.items;
  }
}
