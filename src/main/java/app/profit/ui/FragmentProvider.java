/*
 * A zero-argument function that returns the fragment it was built with; IntegralFragment uses it
 * as the owner producer for its ViewModel store.
 */
package app.profit.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
  public final Fragment fragment;

  public FragmentProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public Fragment invoke() {
    return this.fragment;
  }
}
