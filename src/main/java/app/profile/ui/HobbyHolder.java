/*
 * Looks up the four views of a hobby row once per holder: the icon, the tag flow layout, the
 * clickable container and the arrow. HobbyAdapter can then bind them without repeated lookups.
 */
package app.profile.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import com.nex3z.flowlayout.FlowLayout;

public final class HobbyHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final FlowLayout flowLayout;
    public final View hobbyContainer;
    public final ImageView arrowView;

    public HobbyHolder(View itemView) {
        super(itemView);
        // If the views at these ids are of other types, the casts throw ClassCastException here,
        // when the holder is created, not at bind time.
        View view = itemView.findViewById(R.id.icon);
        this.icon = (ImageView) view;
        View view1 = itemView.findViewById(2131362373);
        this.flowLayout = (FlowLayout) view1;
        View view2 = itemView.findViewById(2131362459);
        this.hobbyContainer = view2;
        View view3 = itemView.findViewById(2131362460);
        this.arrowView = (ImageView) view3;
    }
}
