/*
 * Epoxy model that renders a list of tag strings into a FlowLayout, one TextView per tag, or shows
 * a no-data label when the list is empty. The class is abstract, so holder creation comes from a
 * subclass. Because tags starts as an empty list, binding before it is set shows the empty state.
 */
package app.detail.album;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.epoxy.EpoxyModelWithHolder;

import app.util.AppUtils;
import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class TagListEpoxyModel extends EpoxyModelWithHolder<UserDetailInfoHolder> {
    public List<String> tags = CollectionsKt.emptyList();

    @Override
    public void bind(UserDetailInfoHolder holder) {
        boolean empty = tags.isEmpty();
        UserDetailInfoHolder userDetailInfoHolder = holder;
        View noDataView = (TextView) holder.noDataTextView$delegate.getValue(holder, UserDetailInfoHolder.properties[1]);
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the label and the
        // flow is shown.
        noDataView.setVisibility(empty ? 0 : 8);
        userDetailInfoHolder.getBasicInfoFlow().setVisibility(!tags.isEmpty() ? 0 : 8);
        if (tags.isEmpty()) {
            userDetailInfoHolder.getBasicInfoFlow().removeAllViews();
            return;
        }
        // Old tag views are cleared before adding new ones because a holder can be rebound;
        // without this, tags from earlier binds would pile up.
        userDetailInfoHolder.getBasicInfoFlow().removeAllViews();
        final Context context = userDetailInfoHolder.getBasicInfoFlow().getContext();
        int index = 0;
        for (String str : tags) {
            // the index must never overflow
            if (index < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            index++;
            TextView textView = new TextView(context);
            textView.setGravity(17);
            textView.setText(str);
            textView.setTextSize(14.0f);
            textView.setTextColor(ContextCompat.getColor(context, 2131099920));
            textView.setBackgroundResource(2131231305);
            holder.getBasicInfoFlow().addView(textView);
        }
    }

    @Override
    public int getDefaultLayout() {
        return 2131558737;
    }
}
