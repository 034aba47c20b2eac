package app.chat;

import android.view.View;

import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.talnomex.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The system notice row at the top of the chat list: its unread count (hidden at 0, "99" above 99)
 * and the callback a tap on the row runs.
 */
public abstract class BaseNoticeModel extends EpoxyModelWithHolder {
  public long noticeNumber;
  public Function0<Unit> callback;

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_mail_box_notice;
  }

  /** Sets the row's id from its text key. */
  public BaseNoticeModel text(CharSequence text) {
    id(text);
    return this;
  }

  public BaseNoticeModel notReadCount(long count) {
    onMutation();
    this.noticeNumber = count;
    return this;
  }

  public BaseNoticeModel clickListener(Function0<Unit> callback) {
    onMutation();
    this.callback = callback;
    return this;
  }

  @Override
  public void bind(com.airbnb.epoxy.EpoxyHolder epoxyHolder) {
    ChatSystemNoticeHolder holder = (ChatSystemNoticeHolder) epoxyHolder;
    holder.getItem().setOnClickListener(v -> {
      if (callback != null) {
        callback.invoke();
      }
    });
    if (noticeNumber > 0) {
      holder.getUnreadCountTextView().setText(noticeNumber > 99 ? "99" : String.valueOf(noticeNumber));
      holder.getUnreadCountTextView().setVisibility(View.VISIBLE);
    } else {
      holder.getUnreadCountTextView().setText("");
      holder.getUnreadCountTextView().setVisibility(View.GONE);
    }
  }
}
