/*
 * Looks up an occupation row's image, title text and container once, when the holder is created,
 * so that every bind can reuse them.
 */
package app.profile.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class OccupationHolder extends RecyclerView.ViewHolder {
    public final ImageView checkedIcon;
    public final TextView titleView;
    public final View itemContainer;

    public OccupationHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(2131362124);
        this.checkedIcon = (ImageView) view;
        View view1 = itemView.findViewById(2131363271);
        this.titleView = (TextView) view1;
        // Kept as a plain View, so any view type works as the container.
        View view2 = itemView.findViewById(2131362942);
        this.itemContainer = view2;
    }
}
