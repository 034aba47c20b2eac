/*
 * Shows the signed-in user's own profile: a header with avatar, nickname, signature, id and
 * badges, a collapsing app bar, and a list of that user's feed posts. The feed for the session uid
 * loads into a fragment-scoped FeedListViewModel. onViewCreated combines user info and photos from
 * an activity-scoped UserViewModel with those feeds and sends each result to both the header views
 * and the MineDetailController. Controller callbacks and the edit entries lead to the profile
 * editor, the image gallery, or coroutines that change a feed's state. An offset listener records
 * the app bar's last state, and onResume restores it.
 */
package app.mine.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.talnomex.android.R;
import com.talnomex.android.features.discover.FeedsModel;
import com.talnomex.android.surface.home.mine.detail.MineDetailController;
import com.talnomex.android.widget.SexAndAgeTagView;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.login.LoginManager;
import app.profile.ui.UserViewModel;
import app.user.detail.AppBarState;
import app.user.detail.FeedListViewModel;
import app.util.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.resources.list.BaseFragment;
import app.router.Router2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.UserInfo;
import pub.fury.im.features.user.UserInfoRich;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Reflection;
import com.airbnb.epoxy.EpoxyController;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class MineDetailPage extends BaseFragment {

    /**
     * Maps view ids to found views. It is created lazily and emptied in onDestroyView.
     */
    public HashMap findViewCache;
    /**
     * Stored in the activity's ViewModelStore, through ViewModelStoreProvider kind 0, with its
     * factory coming from RequireActivityProvider. It therefore outlives this fragment's view and
     * the fragment itself.
     */
    public final Lazy userViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreProvider(0, this), new RequireActivityProvider(this));
    /**
     * Stored in this fragment's own store, through kind 1 with FragmentSelfProvider. The null
     * factory producer leaves the default factory in place.
     */
    public final Lazy profileViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FeedListViewModel.class), new ViewModelStoreProvider(1, new FragmentSelfProvider(this)), null);
    /**
     * Holds the last state seen by appBarListener. The page starts expanded, so onResume expands
     * the bar if no offset has ever been reported.
     */
    public AppBarState appBarState = AppBarState.EXPEND;
    // Tracks how far the app bar is expanded so onResume can restore it
    public final AppBarLayout.OnOffsetChangedListener appBarListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (verticalOffset == 0) {
                if (MineDetailPage.this.appBarState != AppBarState.EXPEND) {
                    MineDetailPage.this.appBarState = AppBarState.EXPEND;
                }
            } else {
                // For example, with a total scroll range of 300, an offset of -300 gives 300 ≥
                // 300, so the state is COLLAPSED. An offset of -120 gives INTERMEDIATE.
                int abs = Math.abs(verticalOffset);
                Intrinsics.checkNotNullExpressionValue(appBarLayout, "appBarLayout");
                if (abs >= appBarLayout.getTotalScrollRange()) {
                    if (MineDetailPage.this.appBarState != AppBarState.COLLAPSED) {
                        MineDetailPage.this.appBarState = AppBarState.COLLAPSED;
                    }
                } else {
                    if (MineDetailPage.this.appBarState != AppBarState.INTERMEDIATE) {
                        MineDetailPage.this.appBarState = AppBarState.INTERMEDIATE;
                    }
                }
            }
        }
    };

    public static final void access$openFeedGallery(MineDetailPage mineDetailPage, FeedsModel feedsModel, int i) {
        // A null page throws NullPointerException before any list is built.
        if (mineDetailPage == null) {
            throw null;
        }
        // Full-size urls in image order. A photo with a null fullUrl adds "" at its position, so
        // two photos where the second has no full url give ["a", ""]. A null image list gives an
        // empty list.
        ArrayList arrayList = new ArrayList();
        List<PhotoInfo> list = feedsModel.images;
        Collection collection;
        if (list != null) {
            // The size from collectionSizeOrDefault is used only as the ArrayList's starting
            // capacity.
            ArrayList urls = new ArrayList(AppUtils.collectionSizeOrDefault(list, 10));
            collection = urls;
            for (PhotoInfo photoInfo : list) {
                String url = photoInfo.fullUrl;
                if (url == null) {
                    url = "";
                }
                urls.add(url);
            }
        } else {
            collection = EmptyList.INSTANCE;
        }
        arrayList.addAll(collection);
        ArrayList arrayList2 = new ArrayList();
        List<PhotoInfo> list2 = feedsModel.images;
        if (list2 != null) {
            // Thumbnails keep smallUrl as it is, null included. Positions line up with the urls
            // list, so index picks the same photo in both.
            ArrayList thumbnails = new ArrayList(AppUtils.collectionSizeOrDefault(list2, 10));
            for (PhotoInfo photoInfo : list2) {
                thumbnails.add(photoInfo.smallUrl);
            }
            arrayList2.addAll(thumbnails);
        }
        // The author's id is passed only for another user of a different gender
        long j = 0;
        if (LoginManager.SessionUtils.getGender() != feedsModel.userInfo.gender) {
            Long uid = LoginManager.SessionUtils.getUid();
            long j2 = feedsModel.userInfo.uid;
            if (uid == null || uid.longValue() != j2) {
                j = feedsModel.userInfo.uid;
            }
        }
        Router2 navigator = mineDetailPage.getNavigator();
        Pair[] pairArr = new Pair[8];
        pairArr[0] = new Pair<>("urls", arrayList);
        pairArr[1] = new Pair<>("thumbnails", arrayList2);
        pairArr[2] = new Pair<>("index", Integer.valueOf(i));
        pairArr[3] = new Pair<>("userId", Long.valueOf(j));
        pairArr[4] = new Pair<>("thumbCount", feedsModel.thumbUpCount);
        pairArr[5] = new Pair<>("feed_id", feedsModel.feedId);
        pairArr[6] = new Pair<>("already_thumb_up", feedsModel.userIsThumbUp);
        pairArr[7] = new Pair<>("can_start_chat", Boolean.FALSE);
        // Hands all eight arguments to the "feedImageGallery" route. Chat is always turned off
        // from here, and a FeedFlagUpdater for this feed is passed as the result handler.
        ChatUtilsKt.openWithHandler(navigator, "feedImageGallery", AppUtils.mapOf(pairArr), null, null, new FeedFlagUpdater(mineDetailPage, feedsModel), 12, null);
    }

    public static final void access$showUserInfo(MineDetailPage mineDetailPage, UserInfo userInfo) {
        if (mineDetailPage == null) {
            throw null;
        }
        // Starts MineDetailClickMoreCoroutine on the page through AppUtils.launchOn. A null page
        // throws before the launch.
        AppUtils.launchOn(mineDetailPage, null, null, 0L, new MineDetailClickMoreCoroutine(mineDetailPage, userInfo, null), 7, null);
    }

    public static final FeedListViewModel access$getProfileModel(MineDetailPage mineDetailPage) {
        return mineDetailPage.getProfileViewModel();
    }

    public static final Router2 access$getNavigator(MineDetailPage mineDetailPage) {
        return mineDetailPage.getNavigator();
    }

    public static final void access$updateFeedState(MineDetailPage mineDetailPage, FeedsModel feedsModel, boolean z) {
        if (mineDetailPage == null) {
            throw null;
        }
        // Starts MineDetailThumbUpCoroutine with the feed and the requested flag. Nothing changes
        // synchronously here.
        AppUtils.launchOn(mineDetailPage, null, null, 0L, new MineDetailThumbUpCoroutine(mineDetailPage, feedsModel, z, null), 7, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feed loads only when a session uid exists. With no uid, the list stays as the view
        // model holds it.
        Number uid = LoginManager.SessionUtils.getUid();
        if (uid != null) {
            getProfileViewModel().loadFeed(uid.longValue());
        }
    }

    @Override
    public View findCachedViewById(int i) {
        // A lookup that finds nothing stores null, and the next call treats that as uncached and
        // searches again. While getView() is null, nothing is cached.
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is detached while the view still exists. The view cache is emptied only
        // after super.onDestroyView, so later lookups search the new view rather than return views
        // from the destroyed one.
        AppBarLayout appBarLayout = (AppBarLayout) findCachedViewById(AppResourceIds.appbar);
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this.appBarListener);
        }
        // The controller's callbacks capture this page, so they are set to null before the view
        // goes away.
        MineDetailController mineDetailController = (MineDetailController) getController();
        mineDetailController.setThumbupClick(null);
        mineDetailController.setFeedImageClick(null);
        mineDetailController.setImageClick(null);
        mineDetailController.setUserAvatarClick(null);
        mineDetailController.setOnSayHiClick(null);
        mineDetailController.setOnChatClick(null);
        mineDetailController.setOnMoreActionClick(null);
        mineDetailController.setOnEditClick(null);
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Loading more calls refreshFeed, while onRefresh and onCreate call loadFeed. Both do
        // nothing when there is no session uid.
        Number uid = LoginManager.SessionUtils.getUid();
        if (uid != null) {
            getProfileViewModel().refreshFeed(uid.longValue());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Number uid = LoginManager.SessionUtils.getUid();
        if (uid != null) {
            getProfileViewModel().loadFeed(uid.longValue());
        }
    }

    @Override
    public EpoxyController buildController(Context context) {
        // Each build makes a new controller with new callback objects bound to this page.
        Intrinsics.checkNotNullParameter(context, "context");
        // Only five callbacks are wired here, but onDestroyView clears all eight.
        MineDetailController mineDetailController = new MineDetailController();
        mineDetailController.setFeedImageClick(new FeedIndexUpdater(this));
        mineDetailController.setThumbupClick(new FeedBooleanUpdater(this));
        mineDetailController.setOnMoreActionClick(new FeedItemUpdater(this));
        mineDetailController.setOnEditClick(new OpenProfileAction(this));
        mineDetailController.setImageClick(new OpenGalleryAction(this));
        return mineDetailController;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ordinals 0 and 2 expand the bar and ordinal 1 collapses it. The lookup returns null
        // while there is no view, and then nothing happens.
        int ordinal = this.appBarState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    AppBarLayout appBarLayout = (AppBarLayout) findCachedViewById(AppResourceIds.appbar);
                    if (appBarLayout != null) {
                        appBarLayout.setExpanded(true);
                    }
                }
            } else {
                AppBarLayout appBarLayout2 = (AppBarLayout) findCachedViewById(AppResourceIds.appbar);
                if (appBarLayout2 != null) {
                    appBarLayout2.setExpanded(false);
                }
            }
        } else {
            AppBarLayout appBarLayout3 = (AppBarLayout) findCachedViewById(AppResourceIds.appbar);
            if (appBarLayout3 != null) {
                appBarLayout3.setExpanded(true);
            }
        }
    }

    @Override
    public void goBack() {
        // Pops this page off the navigator with no result.
        getNavigator().pop(this, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((MaterialToolbar) findCachedViewById(AppResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineDetailPage.this.goBack();
            }
        });
        ((MaterialToolbar) findCachedViewById(AppResourceIds.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                // Only the edit menu item is handled. Returning false leaves other items
                // unconsumed.
                if (it.getItemId() != R.id.edit) {
                    return false;
                }
                ChatUtilsKt.openUrlWithDefaults(MineDetailPage.access$getNavigator(MineDetailPage.this), "profile", null, null, null, 14, null);
                return true;
            }
        });
        // Both setups run before the list receives any data from the observer below.
        configureRefreshLayout(RefreshLayoutConfigurator.INSTANCE);
        configureRecyclerView(EpoxyRecyclerConfigurator.INSTANCE);
        // The edit row is optional. If it is absent, no listener is attached. If present, it gets
        // a 500 ms debounce.
        View editView = (LinearLayout) findCachedViewById(AppResourceIds.edit);
        if (editView != null) {
            editView.setOnClickListener(new DebouncedLayoutClickListener(editView, true, editView, 500L, this));
        }
        ((AppBarLayout) findCachedViewById(AppResourceIds.appbar)).addOnOffsetChangedListener(this.appBarListener);
        View editProfileView = (MaterialButton) findCachedViewById(AppResourceIds.editProfile);
        if (editProfileView != null) {
            editProfileView.setOnClickListener(new DebouncedButtonClickListener(editProfileView, true, editProfileView, 500L, this));
        }
        ((AppBarLayout) findCachedViewById(AppResourceIds.appbar)).addOnOffsetChangedListener(this.appBarListener);
        // UserInfoPairCreator pairs user info with photos, and UserStateCombiner adds the feeds to
        // form a Triple. The observer follows the view lifecycle, so updates stop when the view is
        // destroyed.
        AppUtils.combineLatest(AppUtils.combineLatest(((UserViewModel) this.userViewModel.getValue()).userInfo, ((UserViewModel) this.userViewModel.getValue()).photos, UserInfoPairCreator.INSTANCE), getProfileViewModel().feeds, UserStateCombiner.INSTANCE).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Triple triple = (Triple) obj;
                UserInfoRich userInfoRich = (UserInfoRich) triple.getFirst();
                List list = (List) triple.getSecond();
                List list2 = (List) triple.getThird();
                // The header views are filled only when user info is present. The controller still
                // gets the Triple below, with null user info included.
                if (userInfoRich != null) {
                    RequestManager requestManager = AppUtils.findViewBinding((ImageView) MineDetailPage.this.findCachedViewById(AppResourceIds.headerPhoto));
                    String str = userInfoRich.avatar;
                    if (str == null) {
                        str = "";
                    }
                    RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                    requestBuilder.load(str);
                    requestBuilder.centerCrop().into((ImageView) MineDetailPage.this.findCachedViewById(AppResourceIds.headerPhoto));
                    TextView textView = (TextView) MineDetailPage.this.findCachedViewById(AppResourceIds.nickname);
                    Intrinsics.checkNotNullExpressionValue(textView, "this@MineDetailPage.nickname");
                    String str2 = userInfoRich.nickname;
                    if (str2 == null) {
                        str2 = "";
                    }
                    textView.setText(str2);
                    String str3 = userInfoRich.signature;
                    TextView textView2 = (TextView) MineDetailPage.this.findCachedViewById(AppResourceIds.slogan);
                    Intrinsics.checkNotNullExpressionValue(textView2, "this@MineDetailPage.slogan");
                    StringBuilder builder = new StringBuilder().append(MineDetailPage.this.getString(R.string.mine_user_sexua));
                    boolean z = true;
                    // A null or blank signature, such as "  ", is shown as "-" after the prefix
                    // string.
                    if (str3 == null || StringsKt.isBlank(str3)) {
                        z = false;
                    }
                    if (!z) {
                        str3 = "-";
                    }
                    builder.append(str3);
                    textView2.setText(builder.toString());
                    TextView textView3 = (TextView) MineDetailPage.this.findCachedViewById(AppResourceIds.uid);
                    Intrinsics.checkNotNullExpressionValue(textView3, "uid");
                    // A uid of 1024 shows as "ID:1024".
                    textView3.setText("ID:" + userInfoRich.uid);
                    ImageView imageView = (ImageView) MineDetailPage.this.findCachedViewById(AppResourceIds.mine_vip);
                    Intrinsics.checkNotNullExpressionValue(imageView, "mine_vip");
                    // 0 is View.VISIBLE and 8 is View.GONE, so each badge takes up no space when
                    // its flag is false.
                    imageView.setVisibility(userInfoRich.vip ? 0 : 8);
                    ImageView imageView2 = (ImageView) MineDetailPage.this.findCachedViewById(AppResourceIds.mine_idcard);
                    Intrinsics.checkNotNullExpressionValue(imageView2, "mine_idcard");
                    imageView2.setVisibility(userInfoRich.nameAuthed ? 0 : 8);
                    ImageView imageView3 = (ImageView) MineDetailPage.this.findCachedViewById(AppResourceIds.mine_authentication);
                    Intrinsics.checkNotNullExpressionValue(imageView3, "mine_authentication");
                    imageView3.setVisibility(userInfoRich.authed ? 0 : 8);
                    ((SexAndAgeTagView) MineDetailPage.this.findCachedViewById(AppResourceIds.sexAndAgeView)).setViewType(userInfoRich.gender, userInfoRich.age);
                }
                ((MineDetailController) MineDetailPage.this.getController()).setData(userInfoRich, list, list2);
            }
        });
    }

    @Override
    public void clearFindViewByIdCache() {
        // Does nothing if no lookup has happened yet.
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_mine_detail;
    }

    public final FeedListViewModel getProfileViewModel() {
        // Creating the view model on first call ties it to the fragment's store through
        // profileViewModel.
        return (FeedListViewModel) this.profileViewModel.getValue();
    }

    public MineDetailPage() {
    }

    // The page's helpers under the names its row listeners call.
    public static final void openFeedGallery(MineDetailPage page, FeedsModel feedsModel, int index) {
        // Passes through to the access$ version, which throws on a null page.
        access$openFeedGallery(page, feedsModel, index);
    }

    public static final void showUserInfo(MineDetailPage page, UserInfo userInfo) {
        access$showUserInfo(page, userInfo);
    }

    public static final FeedListViewModel getProfileModel(MineDetailPage page) {
        return access$getProfileModel(page);
    }

    public static final Router2 getNavigator(MineDetailPage page) {
        return access$getNavigator(page);
    }

    public static final void updateFeedState(MineDetailPage page, FeedsModel feedsModel, boolean thumbUp) {
        // The flag goes unchanged into MineDetailThumbUpCoroutine.
        access$updateFeedState(page, feedsModel, thumbUp);
    }
}
