/*
 * Detail tab of the signed-in user's profile: a load-more list built by an Epoxy controller from
 * the user's info tags and feed. UserViewModel comes from the activity's store, so it outlives
 * this fragment, while FeedListViewModel sits in this fragment's own store; both are created
 * lazily. onCreate, refresh and load-more read the signed-in user id from LoginManager and request
 * nothing when it is null. onViewCreated merges the user info and feed LiveData into one Pair,
 * turns the info into tags and hands both to the controller. The callbacks set in createController
 * are removed again in onDestroyView.
 */
package app.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.talnomex.android.features.me.MyUserDetailController;

import app.router.Router2;
import app.resources.list.BaseFragment;
import app.login.LoginManager;
import app.user.detail.FeedListViewModel;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.fury.im.features.user.UserInfoRich;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.EmptyList;
import com.airbnb.epoxy.EpoxyController;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class UserDetailFragment extends BaseFragment {

    /**
     * Dismissed and set to null in onStop, so it does not outlive the visible fragment.
     */
    public PopupWindow popupWindow;

    /**
     * Created on first use by findCachedView and emptied after onDestroyView, so views from an old
     * layout are not returned.
     */
    public HashMap $_findViewCache;

    /**
     * Kind 0 reads the store of requireActivity(), so this view model outlives the fragment and
     * can be shared with the activity.
     */
    public final Lazy userViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreLambda(0, this), new RequireActivityLambda(this));

    public final Lazy profileViewModel$delegate;

    public final int layoutId;

    public UserDetailFragment() {
        FragmentLambda owner = new FragmentLambda(this);
        // Kind 1 asks FragmentLambda for the owner, which is this fragment, so the feed view model
        // lives in this fragment's store; the null factory producer leaves the default factory in
        // place.
        profileViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FeedListViewModel.class), new ViewModelStoreLambda(1, owner), null);
        layoutId = 2131558560;
    }

    public static final FeedListViewModel profileViewModelOf(UserDetailFragment fragment) {
        return fragment.getProfileViewModel();
    }

    /**
     * Keeps the eight tags in fixed order and skips nulls. For example, only the first and third
     * set gives [first, third]. A null user gives EmptyList.INSTANCE instead of a new list.
     */
    public static final List collectInfoTags(UserDetailFragment fragment, UserInfoRich userInfo) {
        List tags;
        if (userInfo == null) {
            tags = EmptyList.INSTANCE;
        } else {
            ArrayList list = new ArrayList<>();
            tags = list;

            String firstTag = userInfo.getFirstTag();
            if (firstTag != null) {
                list.add(firstTag);
            }

            String secondTag = userInfo.getSecondTag();
            if (secondTag != null) {
                list.add(secondTag);
            }

            String thirdTag = userInfo.getThirdTag();
            if (thirdTag != null) {
                list.add(thirdTag);
            }

            String fourthTag = userInfo.getFourthTag();
            if (fourthTag != null) {
                list.add(fourthTag);
            }

            String fifthTag = userInfo.getFifthTag();
            if (fifthTag != null) {
                list.add(fifthTag);
            }

            String sixthTag = userInfo.getSixthTag();
            if (sixthTag != null) {
                list.add(sixthTag);
            }

            String seventhTag = userInfo.getSeventhTag();
            if (seventhTag != null) {
                list.add(seventhTag);
            }

            String eighthTag = userInfo.getEighthTag();
            if (eighthTag != null) {
                list.add(eighthTag);
            }
        }

        return tags;
    }

    public static final Router2 routerOf(UserDetailFragment fragment) {
        return fragment.getRouter();
    }

    /** The feed list holds each feed's thumb-up state. */
    public static final FeedListViewModel thumbStateOf(UserDetailFragment fragment) {
        return fragment.getProfileViewModel();
    }

    public final FeedListViewModel getViewModel() {
        return getProfileViewModel();
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested as soon as the fragment is created, before any view exists;
        // without a signed-in user nothing is loaded.
        Number userId = LoginManager.SessionUtils.getUserId();
        if (userId != null) {
            long id = userId.longValue();
            getProfileViewModel().refresh(id);
        }
    }

    @Override
    public View findCachedView(int id) {
        if (this.$_findViewCache == null) {
            this.$_findViewCache = new HashMap<>();
        }

        // A cached null from an earlier miss counts as absent, so the view is looked up again.
        View view = (View) this.$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // When there is no root view there is nothing to search, so null is returned and
            // nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The callbacks hold this fragment. They are dropped before super.onDestroyView, and the
        // view cache is cleared after it. Any callback added in createController must also be
        // cleared here.
        MyUserDetailController controller = (MyUserDetailController) this.getController();
        controller.setThumbupClick(null);
        controller.setImageClick(null);
        controller.setOnMoreActionClick(null);
        controller.setOnVideoClick(null);
        controller.setOnMoreActionClick(null);
        super.onDestroyView();
        this.clearFindViewCache();
    }

    @Override
    public RefreshFooter createFooter() {
        return new ClassicsFooter(this.getContext());
    }

    @Override
    public RefreshHeader createHeader() {
        return AppUtils.createClassicsHeader(this.getContext());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Number userId = LoginManager.SessionUtils.getUserId();
        if (userId != null) {
            long mine = userId.longValue();
            // Requests the next page for the signed-in user; when there is no user id, no request
            // is made.
            this.getProfileViewModel().loadMore(mine);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Number userId = LoginManager.SessionUtils.getUserId();
        if (userId != null) {
            long mine = userId.longValue();
            // Reloads from the first page for the signed-in user, under the same null-id rule as
            // onLoadMore.
            this.getProfileViewModel().refresh(mine);
        }

    }

    @Override
    public EpoxyController createController(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String emptyText = this.getString(2131886550);
        Intrinsics.checkNotNullExpressionValue(emptyText, "getString(R.string.havent_fill_any_info)");
        // The empty text is shown when the user has filled in no info. The callbacks set here are
        // the ones cleared in onDestroyView.
        MyUserDetailController controller = new MyUserDetailController(emptyText, true);
        controller.setThumbupClick(new FeedThumbCallback(this));
        controller.setImageClick(new FeedGalleryAction(this));
        controller.setOnVideoClick(new VideoPlayAction(this));
        controller.setOnMoreActionClick(new MoreActionCallback(this));
        return controller;
    }

    @Override
    public void onStop() {
        // The field is cleared even when it was already null, so a later stop has nothing to
        // dismiss.
        PopupWindow window = this.popupWindow;
        if (window != null) {
            window.dismiss();
        }

        this.popupWindow = null;
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both configs are shared stateless instances: load-more on, refresh off, and the list
        // padded on three sides.
        configRefreshLayout(RefreshLayoutConfig.INSTANCE);
        configRecyclerView(RecyclerConfig.INSTANCE);

        // Shows the user's info tags together with the feed list
        AppUtils.combineLiveData(((UserViewModel) userViewModel$delegate.getValue()).userInfo, getProfileViewModel().feeds, InfoPairCreator.INSTANCE).observe(getViewLifecycleOwner(),
                new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        // The Pair holds the user info first and the feed list second; a null user
                        // yields no tags. The observer uses the view lifecycle owner, so it stops
                        // when the view is destroyed.
                        Pair infoTagPair = (Pair) value;
                        List tags = UserDetailFragment.collectInfoTags(UserDetailFragment.this, (UserInfoRich) infoTagPair.getFirst());
                        ((MyUserDetailController) UserDetailFragment.this.getController()).setData(tags, (List) infoTagPair.getSecond());
                    }
                });
    }

    @Override
    public void clearFindViewCache() {
        // Only the contents are dropped; the map is kept for reuse, since findCachedView creates
        // one only while the field is null.
        HashMap cache = this.$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public final FeedListViewModel getProfileViewModel() {
        // First access creates or fetches the view model from this fragment's store, so it should
        // not run before the fragment is attached.
        return (FeedListViewModel) this.profileViewModel$delegate.getValue();
    }
}
