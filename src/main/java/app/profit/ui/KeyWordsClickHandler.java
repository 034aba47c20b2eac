/*
 * Forwards each ClickKeyWords event to the fragment's launchTask as a new KeyWordsClickTask
 * carrying this handler and the event. It keeps a strong reference to the fragment until
 * IntegralFragment detaches it.
 */
package app.profit.ui;

import com.talnomex.android.features.session.notice.ClickKeyWords;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class KeyWordsClickHandler extends Lambda<Unit> implements Function1<ClickKeyWords, Unit> {
  public final IntegralFragment fragment;

  public KeyWordsClickHandler(IntegralFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

  @Override
  public Unit invoke(ClickKeyWords clickKeyWords) {
    this.fragment.launchTask(new KeyWordsClickTask(this, clickKeyWords, null));
    return Unit.INSTANCE;
  }
}
