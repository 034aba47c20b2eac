package app.profile.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import j0.q.d_2;
import j0.q.k.a.h_2;
import j0.t.d.k;

/**
 * Epoxy model for one selectable option row. When selected it shows the selection mark and a
 * highlight text colour.
 */
public abstract class PropertyItemEpoxyModel extends f.b.a.t<PropertyItemHolder> {
    public j0.t.c.a<j0.m> onClickAction;
    public boolean selected;
    public String text = "";

    public static final class PropertyItemClickListener implements View.OnClickListener {
        public final View $this_OnClick;
        public final boolean disableOnClick;
        public final View itemView;
        public final long reenableDelay;
        public final PropertyItemEpoxyModel model;

        @j0.q.k.a.e(c = "com.talnomex.android.features.me.PropertyItemEpoxyModel$$special$$inlined$OnClick$1$1", f = "EditOnePropertyPage.kt", l = {}, m = "invokeSuspend")
        public final class PropertyItemClickTask extends h_2 implements j0.t.c.p {
            @Override
            public final Object m(Object obj) {
                AppUtils.throwOnFailure(obj);
                PropertyItemClickListener listener = PropertyItemClickListener.this;
                View view = listener.itemView;
                // onClickAction is read when the task runs, not when the listener was created. A
                // null action makes the tap do nothing.
                j0.t.c.a<j0.m> action = listener.model.onClickAction;
                if (action != null) {
                    action.b();
                }
                return j0.m.a;
            }

            @Override
            public final Object y(Object obj, Object obj2) {
                d_2 completion = (d_2) obj2;
                k.e(completion, "completion");
                PropertyItemClickListener listener = PropertyItemClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(j0.m.a);
                View view = listener.itemView;
                j0.t.c.a<j0.m> action = listener.model.onClickAction;
                if (action != null) {
                    action.b();
                }
                return j0.m.a;
            }

            @Override
            public final d_2<j0.m> k(Object obj, d_2<?> completion) {
                k.e(completion, "completion");
                return (d_2<j0.m>) (d_2) new PropertyItemClickTask(completion);
            }

            public PropertyItemClickTask(d_2 completion) {
                super(2, completion);
            }
        }

        public PropertyItemClickListener(View view, boolean z, View view2, long j, PropertyItemEpoxyModel propertyItemEpoxyModel) {
            this.$this_OnClick = view;
            this.disableOnClick = z;
            this.itemView = view2;
            this.reenableDelay = j;
            this.model = propertyItemEpoxyModel;
        }

        @Override
        public final void onClick(View view) {
            if (this.disableOnClick) {
                this.$this_OnClick.setClickable(false);
            }
            AppUtils.launch(AppUtils.coroutineScope(k0.a.q0_2.a()), null, null, new PropertyItemClickTask(null), 3, null);
            if (this.disableOnClick) {
                this.$this_OnClick.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        PropertyItemClickListener.this.$this_OnClick.setClickable(true);
                    }
                }, this.reenableDelay);
            }
        }
    }

    @Override
    public int Q() {
        return 2131558718;
    }

    @Override
    public void N(PropertyItemHolder holder) {
        k.e(holder, "holder");
        TextView textView = holder.getTextView();
        textView.setText(this.text);
        if (this.selected) {
            ImageView selectionView = (ImageView) holder.selectionView$delegate.a(holder, PropertyItemHolder.delegatedProperties[0]);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps the mark's space, so the
            // text does not shift between states.
            selectionView.setVisibility(0);
            holder.getTextView().setTextColor(Color.parseColor("#FF3479"));
        } else {
            ImageView selectionView = (ImageView) holder.selectionView$delegate.a(holder, PropertyItemHolder.delegatedProperties[0]);
            selectionView.setVisibility(4);
            holder.getTextView().setTextColor(Color.parseColor("#333333"));
        }
        // Index 2 selects the click view and index 0 the selection view. These indices must match
        // the order in PropertyItemHolder.delegatedProperties.
        View clickView = (View) holder.clickView$delegate.a(holder, PropertyItemHolder.delegatedProperties[2]);
        // A row without a click view gets no handler and cannot be tapped.
        if (clickView != null) {
            // Every bind installs a new listener that replaces the previous one. The tapped view
            // is disabled for 500 ms after each tap.
            clickView.setOnClickListener(new PropertyItemClickListener(clickView, true, clickView, 500, this));
        }
    }
}
