/*
 * Shows the signed-in user's avatar, nickname, phone-binding state and real-name authentication
 * state, and sends taps on those rows to other pages. The user view model takes both its store and
 * its factory from the host activity through ActivityStoreGetter and ActivityGetter, so it is
 * shared with the activity's other fragments. onViewCreated fills the avatar, name and phone row
 * once from the session, then observes authStatus to refresh the ID-card and immortal rows on each
 * change. Each row gets its own click listener with a 500 ms repeat-tap guard, and views are found
 * through an id-keyed cache that onDestroyView empties.
 */
package app.home.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.AppResourceIds;
import app.login.LoginManager;
import app.profile.ui.UserViewModel;

import com.talnomex.android.features.me.AuthItemInfo;
import com.talnomex.android.features.me.AuthStatusInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.router.Router2;
import app.base.BaseFragment2;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import pub.fury.im.features.user.UserInfoRich;

public final class AuthenticationPage extends BaseFragment2 {
    /**
     * Backing map for _$_findCachedViewById, keyed by view id; created on the first lookup and
     * emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;
    /**
     * Built on the first getValue() and reused after that, so the observer and the click listeners
     * all read the same UserViewModel instance, owned by the host activity.
     */
    public final kotlin.Lazy authViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserViewModel.class), new ActivityStoreGetter(this), new ActivityGetter(this));

    /**
     * Returns the page's router; PhoneBindClickListener reaches the router through this static
     * helper.
     */
    public static final Router2 getHostActivity(AuthenticationPage authenticationPage) {
        return authenticationPage.getRouter();
    }

    /**
     * Views are cached by id. Before the view exists the lookup returns null and caches nothing. A null
     * result from findViewById is stored, but because it reads back as null, it is looked up again
     * on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            // findViewById returns null for an id not in the layout; callers below either
            // null-check the result or fail in checkNotNullExpressionValue.
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource id given to BaseFragment2; every id looked up in onViewCreated must be
        // present in it, or the non-null checks throw.
        return 2131558517;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views after super.onDestroyView() makes later lookups go back to getView() instead of
        // returning views found earlier.
        _$_clearFindViewByIdCache();
    }

    /**
     * Binds the whole page once per view; if the view is recreated this runs again against an
     * emptied view cache.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The session user is read once here. A null user gives Glide a null model, sets a null
        // name and counts as phone not bound; later session changes only show once the view is
        // recreated.
        UserInfoRich userInfo = LoginManager.sessionUtils.getUserInfo();
        // Glide ties the request to the ImageView and crops the image to a circle; the second
        // iv_avatar lookup on the next line is served from the cache.
        RequestBuilder request = (RequestBuilder) Glide.with((ImageView) _$_findCachedViewById(AppResourceIds.iv_avatar)).load(userInfo != null ? userInfo.avatar : null).circleCrop();
        request.into((ImageView) _$_findCachedViewById(AppResourceIds.iv_avatar));
        TextView tv_name = (TextView) _$_findCachedViewById(AppResourceIds.tv_name);
        // Throws at once if tv_name is missing from the layout, instead of failing inside setText.
        Intrinsics.checkNotNullExpressionValue(tv_name, "tv_name");
        tv_name.setText(userInfo != null ? userInfo.nickname : null);
        // Captured once and handed to PhoneBindClickListener at the end, so the phone row's click
        // rule uses this value and not a later one.
        boolean phone = userInfo != null ? userInfo.getPhoneBound() : false;
        if (phone) {
            TextView tv_phone = (TextView) _$_findCachedViewById(AppResourceIds.tv_phone);
            Intrinsics.checkNotNullExpressionValue(tv_phone, "tv_phone");
            // Bound: one string resource plus colour #54A7FF. The unbound branch sets a different
            // string and keeps the layout's own colour.
            tv_phone.setText(getString(2131886196));
            ((TextView) _$_findCachedViewById(AppResourceIds.tv_phone)).setTextColor(Color.parseColor("#54A7FF"));
        } else {
            TextView tv_phone2 = (TextView) _$_findCachedViewById(AppResourceIds.tv_phone);
            Intrinsics.checkNotNullExpressionValue(tv_phone2, "tv_phone");
            tv_phone2.setText(getString(2131886811));
        }
        ((UserViewModel) this.authViewModel$delegate.getValue()).authStatus.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object value) {
                // Runs for each authStatus value while the view lifecycle is started or resumed,
                // and is removed with the view; a null status or a null realName leaves both rows
                // unchanged. Because LiveData only delivers to active owners, the first call comes
                // after the listeners at the end of onViewCreated are attached, so the
                // setClickable calls here override the clickable state that setOnClickListener
                // gives a view.
                AuthStatusInfo authStatusInfo2 = (AuthStatusInfo) value;
                if (authStatusInfo2 != null) {
                    AuthItemInfo authItemInfo = authStatusInfo2.realName;
                    if (authItemInfo != null) {
                        TextView tv_idcard = (TextView) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.tv_idcard);
                        Intrinsics.checkNotNullExpressionValue(tv_idcard, "tv_idcard");
                        String idcardText;
                        // Flags are tested in the order verified, rejected, pending, other, and
                        // the first true one wins. Verified and pending make the row
                        // non-clickable; rejected and other make it clickable, each with its own
                        // string.
                        if (authItemInfo.isVerified()) {
                            LinearLayout line_idcard = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_idcard);
                            Intrinsics.checkNotNullExpressionValue(line_idcard, "line_idcard");
                            line_idcard.setClickable(false);
                            idcardText = AuthenticationPage.this.getString(2131886195);
                        } else if (authItemInfo.isRejected()) {
                            LinearLayout line_idcard = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_idcard);
                            Intrinsics.checkNotNullExpressionValue(line_idcard, "line_idcard");
                            line_idcard.setClickable(true);
                            idcardText = AuthenticationPage.this.getString(2131886549);
                        } else if (authItemInfo.isPending()) {
                            LinearLayout line_idcard = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_idcard);
                            Intrinsics.checkNotNullExpressionValue(line_idcard, "line_idcard");
                            line_idcard.setClickable(false);
                            idcardText = AuthenticationPage.this.getString(2131886217);
                        } else {
                            LinearLayout line_idcard = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_idcard);
                            Intrinsics.checkNotNullExpressionValue(line_idcard, "line_idcard");
                            line_idcard.setClickable(true);
                            idcardText = AuthenticationPage.this.getString(2131886218);
                        }
                        tv_idcard.setText(idcardText);
                        // Only the verified state sets the text colour; every other state leaves
                        // the colour the text already has.
                        if (authItemInfo.isVerified()) {
                            ((TextView) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.tv_idcard)).setTextColor(Color.parseColor("#54A7FF"));
                        }
                        // The immortal row is driven by the same realName item with the same
                        // four-way mapping and string ids, so it always matches the ID-card row in
                        // text and clickability; only its colour is left untouched.
                        TextView tv_immortal = (TextView) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.tv_immortal);
                        Intrinsics.checkNotNullExpressionValue(tv_immortal, "tv_immortal");
                        String immortalText;
                        if (authItemInfo.isVerified()) {
                            LinearLayout line_immortal = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_immortal);
                            Intrinsics.checkNotNullExpressionValue(line_immortal, "line_immortal");
                            line_immortal.setClickable(false);
                            immortalText = AuthenticationPage.this.getString(2131886195);
                        } else if (authItemInfo.isRejected()) {
                            LinearLayout line_immortal = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_immortal);
                            Intrinsics.checkNotNullExpressionValue(line_immortal, "line_immortal");
                            line_immortal.setClickable(true);
                            immortalText = AuthenticationPage.this.getString(2131886549);
                        } else if (authItemInfo.isPending()) {
                            LinearLayout line_immortal = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_immortal);
                            Intrinsics.checkNotNullExpressionValue(line_immortal, "line_immortal");
                            line_immortal.setClickable(false);
                            immortalText = AuthenticationPage.this.getString(2131886217);
                        } else {
                            LinearLayout line_immortal = (LinearLayout) AuthenticationPage.this._$_findCachedViewById(AppResourceIds.line_immortal);
                            Intrinsics.checkNotNullExpressionValue(line_immortal, "line_immortal");
                            line_immortal.setClickable(true);
                            immortalText = AuthenticationPage.this.getString(2131886218);
                        }
                        tv_immortal.setText(immortalText);
                    }
                }
            }
        });
        // Each listener gets guardClicks true and a 500 ms delay; a null lookup leaves that row
        // without a listener.
        ImageView imageView = (ImageView) _$_findCachedViewById(AppResourceIds.ic_back);
        if (imageView != null) {
            imageView.setOnClickListener(new BackClickListener(imageView, true, imageView, 500L, this));
        }
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(AppResourceIds.line_idcard);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new IdCardClickListener(linearLayout, true, linearLayout, 500L, this));
        }
        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(AppResourceIds.line_immortal);
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(new ImmortalClickListener(linearLayout2, true, linearLayout2, 500L, this));
        }
        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(AppResourceIds.line_phone);
        if (linearLayout3 != null) {
            // Passes the bound flag read from the session at the start of this method.
            linearLayout3.setOnClickListener(new PhoneBindClickListener(linearLayout3, true, linearLayout3, 500L, this, phone));
        }
    }
}
