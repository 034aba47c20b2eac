/*
 * RecyclerView adapter for the right pane of the occupation picker: it binds sub-occupation rows,
 * shows a check icon and highlight colour on the selected one, and attaches a throttled click
 * listener that makes the tapped row the only selected one.
 */
package app.profile.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.TextFormatter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import pub.fury.im.features.user.OccupationSubModel;

public final class OccupationSubAdapter extends  RecyclerView.Adapter {
    /**
     * Starts as the empty list, so the adapter shows zero rows until setItems is called.
     */
    public List<OccupationSubModel> items = (List) EmptyList.INSTANCE;


    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据
     */
    public void  onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Intrinsics.checkNotNullParameter(holder, "holder");

        OccupationHolder screenHolder = (OccupationHolder)holder;
        OccupationSubModel item = items.get(position);
        screenHolder.titleView.setText(item.text);
        //    选中的图标更新
        if(item.selected){
            OccupationHolder holder1 =   screenHolder;
            holder1.checkedIcon.setVisibility(View.VISIBLE);

            holder1.titleView.setTextColor(Color.parseColor("#FF3479"));
        } else {
            OccupationHolder holder2 =   screenHolder;
            holder2.checkedIcon.setVisibility(View.INVISIBLE);

            holder2.titleView.setTextColor(Color.parseColor("#333333"));
        }

        View holderitemContainer = screenHolder.itemContainer;
        if (holderitemContainer != null) {
            // The container is passed as both the throttled view and the click target; position is
            // captured at bind time and stays valid because setItems and each selection change
            // redraw all rows.
            holderitemContainer.setOnClickListener(new ThrottledClickListener2(holderitemContainer, true, holderitemContainer, 500L, this, item, position));
        }

    }

    /**
     *   创建 sub holder
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching to parent, as RecyclerView attaches the
        // holder's view itself.
        View v = TextFormatter.inflate(parent, "parent", 2131558718, parent    , false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return   new OccupationHolder(v);
    }


    //    引发绑定
    public void setItems(List<OccupationSubModel> sub) {
        Intrinsics.checkNotNullParameter(sub, "sub");
        // toList makes a new list but holds the same model objects, so clearing the flags below
        // also clears them on the models the caller passed in.
        this.items = CollectionsKt.toList(sub);
        for (OccupationSubModel subModel : items) {
            subModel.selected = false;
        }
        notifyDataSetChanged();
    }
}
