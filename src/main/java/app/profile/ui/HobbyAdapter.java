/*
 * Binds a list of hobbies to rows that show an icon, an optional arrow and one tag view for each
 * selected value. hobbies starts empty and is replaced from outside, and the adapter never calls a
 * notify method itself, so the code that swaps the list must. Each bind sets a HobbyClickListener
 * on the row container when onItemClick is set, loads the icon as a circle crop, and rebuilds the
 * tags from the hobby's selected list.
 */
package app.profile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.List;

import app.helper.TextFormatter;
import app.util.AppUtils;

import pub.fury.im.features.user.Hobby;

public final class HobbyAdapter extends RecyclerView.Adapter {
    /**
     * When null, onBindViewHolder attaches no click listener.
     */
    public Function1<? super Hobby, Unit> onItemClick;
    public final boolean showArrow;
    /**
     * Replaced as a whole and never changed here; getItemCount and onBindViewHolder read it
     * directly.
     */
    public List<Hobby> hobbies;

    public HobbyAdapter(boolean showArrow) {
        this.showArrow = showArrow;
        this.hobbies = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.hobbies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HobbyHolder holder = (HobbyHolder) viewHolder;
        Hobby hobby = this.hobbies.get(position);
        Function1<? super Hobby, Unit> onItemClick = this.onItemClick;
        if (onItemClick != null) {
            View container = holder.hobbyContainer;
            if (container != null) {
                // The container is both the debounced view and the clicked view. The listener
                // captures this bind's hobby, so each rebind sets a new listener for the hobby now
                // shown.
                container.setOnClickListener(new HobbyClickListener(container, true, container, 500L, onItemClick, holder, this, hobby));
            }
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden arrow takes no space.
        holder.arrowView.setVisibility(this.showArrow ? 0 : 8);
        AppUtils.findViewBinding(holder.icon).load(hobby.iconUrl).circleCrop().into(holder.icon);
        List selectedList = hobby.selectedList;
        // Show a placeholder tag when nothing is selected
        if ((selectedList != null && !selectedList.isEmpty() ? 0 : 1) != 0) {
            // A null or empty selection becomes a one-item placeholder list, so the row always
            // shows one tag.
            selectedList = AppUtils.singletonListOf("\u65e0");
        }
        // A recycled holder still holds the previous hobby's tags, so they are removed before this
        // hobby's tags are added.
        if (!AppUtils.toList(ViewGroupKt.getChildren(holder.flowLayout)).isEmpty()) {
            holder.flowLayout.removeAllViews();
        }
        for (String text : (List<String>) selectedList) {
            // Inflated against the flow layout with attachToRoot false, so layout params come from
            // the flow layout and addView attaches the tag exactly once.
            View view = LayoutInflater.from(holder.icon.getContext()).inflate(2131558730, holder.flowLayout, false);
            TextView textView = (TextView) view.findViewById(2131363235);
            textView.setText(text);
            holder.flowLayout.addView(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextFormatter.inflateView(parent, "parent", 2131558667, parent, false);
        return new HobbyHolder(view);
    }
}
