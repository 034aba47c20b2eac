/*
 * Base Epoxy model for one row of a selectable property list. bind writes the text, shows or hides
 * the selection mark with a matching text color, and sets a click listener on the row's click
 * view. A click disables that view for 500 ms and runs a coroutine on the main dispatcher that
 * invokes onClickAction when one is set. Subclasses supply the Epoxy members left abstract, such
 * as holder creation.
 */
package app.profile.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import com.airbnb.epoxy.EpoxyModelWithHolder;

public abstract class PropertyItemEpoxyModel extends EpoxyModelWithHolder<PropertyItemHolder> {
    /**
     * Read when the click's coroutine runs, not at bind time, so a later change on this model is
     * still picked up; null means a click does nothing.
     */
    public Function0<Unit> onClickAction;
    public boolean selected;
    /**
     * Defaults to an empty string, so a model whose text is never set binds blank text.
     */
    public String text = "";

    public static final class PropertyItemClickListener implements View.OnClickListener {
        public final View $this_OnClick;
        public final boolean disableOnClick;
        public final View itemView;
        public final long reenableDelay;
        public final PropertyItemEpoxyModel model;

        @DebugMetadata(c = "com.talnomex.android.features.me.PropertyItemEpoxyModel$$special$$inlined$OnClick$1$1", f = "EditOnePropertyPage.kt", l = {}, m = "invokeSuspend")
        public final class PropertyItemClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object obj) {
                AppUtils.throwOnFailure(obj);
                PropertyItemClickListener listener = PropertyItemClickListener.this;
                View view = listener.itemView;
                // The model is reached through the listener, so clicks on a row go to the model
                // that last bound it.
                Function0<Unit> action = listener.model.onClickAction;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                Continuation completion = (Continuation) obj2;
                Intrinsics.checkNotNullParameter(completion, "completion");
                PropertyItemClickListener listener = PropertyItemClickListener.this;
                completion.getContext();
                AppUtils.throwOnFailure(Unit.INSTANCE);
                View view = listener.itemView;
                // invoke repeats the body inline instead of building a fresh task.
                Function0<Unit> action = listener.model.onClickAction;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new PropertyItemClickTask(completion);
            }

            public PropertyItemClickTask(Continuation completion) {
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
            AppUtils.launch(AppUtils.coroutineScope(Dispatchers.getMain()), null, null, new PropertyItemClickTask(null), 3, null);
            if (this.disableOnClick) {
                // Clicks come back reenableDelay ms after the tap, measured from the click, not
                // from when the action ends.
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
    public int getDefaultLayout() {
        return 2131558718;
    }

    @Override
    public void bind(PropertyItemHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textView = holder.getTextView();
        textView.setText(this.text);
        // Selected rows show the mark and use one text color. Other rows use another color and
        // hide the mark with visibility 4 (View.INVISIBLE), which keeps its space so the text does
        // not shift between states.
        if (this.selected) {
            ImageView selectionView = (ImageView) holder.selectionView$delegate.getValue(holder, PropertyItemHolder.delegatedProperties[0]);
            selectionView.setVisibility(0);
            holder.getTextView().setTextColor(Color.parseColor("#FF3479"));
        } else {
            ImageView selectionView = (ImageView) holder.selectionView$delegate.getValue(holder, PropertyItemHolder.delegatedProperties[0]);
            selectionView.setVisibility(4);
            holder.getTextView().setTextColor(Color.parseColor("#333333"));
        }
        View clickView = (View) holder.clickView$delegate.getValue(holder, PropertyItemHolder.delegatedProperties[2]);
        // Every bind replaces the earlier listener with a new one. Disabling is on with a 500 ms
        // delay, so two taps within that window run the action once.
        if (clickView != null) {
            clickView.setOnClickListener(new PropertyItemClickListener(clickView, true, clickView, 500, this));
        }
    }
}
