/*
 * Callback that receives a list of HeaderItemModel and configures the page's floating action
 * button from it. It picks the first item whose title contains one of two fixed substrings, and
 * OdinLayoutConfig's all-done flag decides which substring is used. The button is visible only
 * when a match exists. The button's SVGA image view is registered in the page's svgaViews. On a
 * match, the title, subtitle and image are copied onto the button and a click listener is
 * installed.
 */
package app.chat;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewKt;

import app.AppResourceIds;
import app.layout.OdinLayoutConfig;

import com.talnomex.android.features.match.HeaderItemModel;
import com.talnomex.android.widget.FloatFabView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FloatFabHeaderUpdater extends Lambda implements Function1 {

  public final ChatListPage page;

  public FloatFabHeaderUpdater(ChatListPage chatListPage) {
    super(1);
    this.page = chatListPage;
  }

  @Override
  public Object invoke(Object obj) {
    List list = (List) obj;
    // The flag is read once, and the same value is also passed to the click listener below.
    boolean z = OdinLayoutConfig.INSTANCE.getAllDone().get();
    // Once the layout is done the voice entry is shown, otherwise the video entry.
    HeaderItemModel headerItemModel = null;
    if (z) {
      // A null or matchless list leaves headerItemModel null, which hides the button and skips the
      // setup below.
      if (list != null) {
        for (Object item : list) {
          // Matching is case-sensitive (ignoreCase false), and the first matching item wins.
          if (kotlin.text.StringsKt.contains(((HeaderItemModel) item).title, "语音", false)) {
            headerItemModel = (HeaderItemModel) item;
            break;
          }
        }
      }
    } else if (list != null) {
      for (Object item : list) {
        if (kotlin.text.StringsKt.contains(((HeaderItemModel) item).title, "视频", false)) {
          headerItemModel = (HeaderItemModel) item;
          break;
        }
      }
    }
    FloatFabView fabView = (FloatFabView) page.findCachedView(AppResourceIds.fabView);
    if (fabView != null) {
      ViewKt.setVisible(fabView, headerItemModel != null);
    }
    FloatFabView fabView1 = (FloatFabView) page.findCachedView(AppResourceIds.fabView);
    if (fabView1 != null) {
      ImageView svgaImageView = fabView1.getSvgaImageView();
      if (svgaImageView != null) {
        ((SparseArray) page.svgaViews).put(svgaImageView.getId(), svgaImageView);
      }
    }
    if (headerItemModel != null) {
      ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setTitle(headerItemModel.title);
      ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setSubtitle(headerItemModel.subtitle);
      ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setImage(headerItemModel.image);
      ((FloatFabView) page.findCachedView(AppResourceIds.fabView)).setBackgroundRecourse(2131231929);
      View fabView2 = (FloatFabView) page.findCachedView(AppResourceIds.fabView);
      if (fabView2 != null) {
        fabView2.setOnClickListener(new ManFabClickListener(fabView2, true, fabView2, 500L, this, z));
      }
    }
    return Unit.INSTANCE;
  }
}
