/*
 * Fills one slot view from the modals list. The entry at the binder's position supplies an image
 * URL and text, which go into the image and content views and make them visible. If that position
 * has no entry, both views are hidden and bind returns false. The return value therefore tells the
 * caller whether the slot shows content.
 */
package app.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.mobile.auth.R;
import com.talnomex.android.features.login.RegisterTopModal;

import app.client.main.widget.slot.ViewSlotBinder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class TopModalBinder extends ViewSlotBinder {
    public final List<RegisterTopModal> modals = new ArrayList();

    /** Same as modals. */
    public List<RegisterTopModal> getItems() {
        return modals;
    }

    @Override
    public boolean bind(ViewGroup viewGroup, View view) {
        // getOrNull turns any out-of-range position, including a negative one, into null instead
        // of throwing.
        RegisterTopModal registerTopModal = (RegisterTopModal) kotlin.collections.CollectionsKt.getOrNull(this.modals, position);
        ImageView imageView = (ImageView) view.findViewById(2131361990);
        TextView textView = (TextView) view.findViewById(R.id.content);
        if (registerTopModal == null) {
            // Each view is optional; if the layout lacks one, that step is skipped.
            if (imageView != null) {
                ViewKt.setVisible(imageView, false);
            }
            if (textView != null) {
                ViewKt.setVisible(textView, false);
            }
            return false;
        }
        if (imageView != null) {
            AppUtils.findViewBinding(imageView).load(registerTopModal.imageUrl).into(imageView);
            // Visibility 0 is View.VISIBLE, which undoes the hiding left by an earlier empty bind.
            imageView.setVisibility(0);
        }
        if (textView != null) {
            textView.setText(registerTopModal.content);
            textView.setVisibility(0);
        }
        return true;
    }
}
