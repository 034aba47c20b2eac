package app.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.mobile.auth.R;
import com.talnomex.android.features.login.RegisterTopModal;

import app.client.main.widget.slot.ViewSlotBinder;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class TopModalBinder extends ViewSlotBinder {
    public final List<RegisterTopModal> modals = new ArrayList();

    @Override
    public boolean bind(ViewGroup viewGroup, View view) {
        RegisterTopModal registerTopModal = (RegisterTopModal) j0.o.f_2.k(this.modals, position);
        ImageView imageView = (ImageView) view.findViewById(2131361990);
        TextView textView = (TextView) view.findViewById(R.id.content);
        if (registerTopModal == null) {
            if (imageView != null) {
                AppCompatDelegateImpl.e.I0(imageView, false);
            }
            if (textView != null) {
                AppCompatDelegateImpl.e.I0(textView, false);
            }
            return false;
        }
        if (imageView != null) {
            AppUtils.findViewBinding(imageView).w(registerTopModal.imageUrl).N(imageView);
            imageView.setVisibility(0);
        }
        if (textView != null) {
            textView.setText(registerTopModal.content);
            textView.setVisibility(0);
        }
        return true;
    }
}
