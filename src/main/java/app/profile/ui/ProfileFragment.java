/*
 * Shows the session user's profile page: a header photo pager, identity and status details, level
 * badges, a tab pager of content, and a bottom bar that differs by the session's gender.
 * onViewCreated wires listeners, asks the activity-scoped view model to refresh, and observes its
 * userInfo and photos LiveData. Each value from those LiveData flows into bindUserInfo or
 * bindHeaderPhotos. Most views are reached through findCachedView, whose map is emptied after
 * super.onDestroyView. An app bar offset listener keeps appBarState, the toolbar fade and the
 * gift-entry fade in step. onResume restores a collapsed toolbar and starts the bouncing hints,
 * and onPause and onDestroyView stop them.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;
import androidx.viewpager2.widget.ViewPager2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.talnomex.android.features.me.AuthItemInfo;
import com.talnomex.android.features.me.AuthStatusInfo;
import com.talnomex.android.widget.SexAndAgeTagView;

import app.util.DensityUtils;
import app.AppResourceIds;
import app.main.core.R;
import app.layout.BaseFragmentStateAdapter;
import app.login.SessionUtils;
import app.user.detail.AppBarState;
import app.util.lang.collection.CollectionUtils;

import app.chat.session.ChatUtilsKt;
import common.framework.core.ext.android.router.media.stats.StatisticsManager;
import app.layout.UserPrefs;
import app.router.Router2;
import app.base.BaseFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;
import pub.fury.im.features.user.UserInfoRich;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class ProfileFragment extends BaseFragment2 {
    /**
     * Bouncing animation on the gift entry. onResume builds a new one only when this is null or no
     * longer running, onPause stops it, and onDestroyView stops and drops it.
     */
    public YoYo.YoYoString giftAnimation;
    public AppBarState appBarState;
    /**
     * Maps a view id to the view found under getView(). It is created on first lookup and emptied
     * by clearViewCache, so entries do not outlive the view they came from.
     */
    public HashMap viewCache;
    public YoYo.YoYoString releaseFeedAnimation;
    public TabLayoutMediator tabLayoutMediator;
    public final Lazy viewModel;
    /**
     * Both fields hold the session's user id; userIdLong is what openGallery passes on as the
     * gallery's userId.
     */
    public final Long userId;
    public final long userIdLong;
    /**
     * Created once per fragment so the same instance can be added in onViewCreated and removed in
     * onDestroyView.
     */
    public final AppBarLayout.OnOffsetChangedListener appBarOffsetListener;
    public final int layoutId;

    public ProfileFragment() {
        super();
        this.layoutId = 2131558572;
        // currentUserId must return non-null here, because unboxing a null Long two lines down
        // throws NullPointerException, so the fragment can only be built with a session.
        Long uid = SessionUtils.currentUserId();
        this.userId = uid;
        this.userIdLong = uid.longValue();
        // The view model is created lazily on the first getViewModel call. ViewModelStoreSupplier
        // provides the store and RequireActivitySupplier the factory, so the lookup happens when
        // the model is first used, not at construction.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ViewModelStoreSupplier(this), new RequireActivitySupplier(this));
        // Starts as EXPEND, so a first callback with offset 0 leaves toolbar visibility alone; any
        // other offset switches the state and shows the toolbar.
        this.appBarState = AppBarState.EXPEND;
        this.appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // AppBarLayout reports 0 when fully expanded and negative values while scrolling
                // up. The three branches map the offset to EXPEND, COLLAPSED or INTERMEDIATE and
                // change toolbar visibility only when the state changes.
                if (offset == 0) {
                    if (ProfileFragment.this.appBarState != AppBarState.EXPEND) {
                        ProfileFragment.this.appBarState = AppBarState.EXPEND;
                        MaterialToolbar toolbar = (MaterialToolbar) ProfileFragment.this.findCachedView(AppResourceIds.toolbar);
                        if (toolbar != null) {
                            // setInvisible(true) hides the toolbar but keeps its space, so the
                            // content below does not shift.
                            ViewKt.setInvisible(toolbar, true);
                        }
                    }
                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    // Reached once the scroll covers the whole range, for example offset -300 with
                    // a total scroll range of 300.
                    if (ProfileFragment.this.appBarState != AppBarState.COLLAPSED) {
                        ProfileFragment.this.appBarState = AppBarState.COLLAPSED;
                        MaterialToolbar toolbar2 = (MaterialToolbar) ProfileFragment.this.findCachedView(AppResourceIds.toolbar);
                        if (toolbar2 != null) {
                            ViewKt.setInvisible(toolbar2, false);
                        }
                    }
                } else if (ProfileFragment.this.appBarState != AppBarState.INTERMEDIATE) {
                    ProfileFragment.this.appBarState = AppBarState.INTERMEDIATE;
                    MaterialToolbar toolbar = (MaterialToolbar) ProfileFragment.this.findCachedView(AppResourceIds.toolbar);
                    if (toolbar != null) {
                        ViewKt.setInvisible(toolbar, false);
                    }
                }
                // Fade the toolbar in and the gift entry out as the app bar collapses
                float alpha = ((float) Math.abs(offset)) / ((float) appBarLayout.getTotalScrollRange());
                ProfileFragment profileFragment = ProfileFragment.this;
                // Clamped to 1 in case the offset overshoots the range. For example, offset -150
                // with a range of 300 gives 0.5, so the toolbar and the gift entry are both half
                // transparent. At -300 the toolbar is opaque and the gift entry fully faded.
                float alpha1 = Math.abs(alpha) > ((float) 1) ? (float) 1 : Math.abs(alpha);
                MaterialToolbar toolbar = (MaterialToolbar) profileFragment.findCachedView(AppResourceIds.toolbar);
                if (toolbar != null) {
                    toolbar.setAlpha(alpha1);
                }
                TextView giftDisplay = (TextView) profileFragment.findCachedView(AppResourceIds.giftDisplay);
                if (giftDisplay != null) {
                    giftDisplay.setAlpha(1 - alpha1);
                }
            }
        };
    }

    /**
     * Static accessors like this let the separate listener and adapter classes reach the
     * fragment's view model, router and binding code.
     */
    public static final UserViewModel viewModelOf(ProfileFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Copies one UserInfoRich into the header views and is called by the userInfo observer for
     * each non-null value. Most findCachedView results are dereferenced without a check, so the
     * layout must contain those views.
     */
    public static final void bindUserInfo(ProfileFragment fragment, UserInfoRich rich) {
        TextView nickname = (TextView) fragment.findCachedView(AppResourceIds.nickname);
        nickname.setText(rich.nickname);
        ((SexAndAgeTagView) fragment.findCachedView(AppResourceIds.sexAndAgeContainer)).setSexAndAge(rich.gender, rich.age);
        TextView idTv = (TextView) fragment.findCachedView(AppResourceIds.idTv);
        idTv.setText(String.valueOf(rich.getId()));
        boolean online = rich.isOnline();
        // Busy is checked before online, so a user who is both gets the busy icon, text and color.
        if (rich.isBusy()) {
            ((ImageView) fragment.findCachedView(AppResourceIds.onlineStateIcon)).setImageResource(2131231415);
            TextView onlineStateText = (TextView) fragment.findCachedView(AppResourceIds.onlineStateText);
            onlineStateText.setText(fragment.getString(2131886839));
            ((TextView) fragment.findCachedView(AppResourceIds.onlineStateText)).setTextColor(Color.parseColor("#FFE120"));
        } else if (online) {
            ((ImageView) fragment.findCachedView(AppResourceIds.onlineStateIcon)).setImageResource(2131231599);
            TextView onlineStateText = (TextView) fragment.findCachedView(AppResourceIds.onlineStateText);
            onlineStateText.setText(fragment.getString(2131886840));
            ((TextView) fragment.findCachedView(AppResourceIds.onlineStateText)).setTextColor(Color.parseColor("#1AD36E"));
        } else {
            ((ImageView) fragment.findCachedView(AppResourceIds.onlineStateIcon)).setImageResource(2131231598);
            TextView onlineStateText = (TextView) fragment.findCachedView(AppResourceIds.onlineStateText);
            onlineStateText.setText(fragment.getString(2131886832));
            ((TextView) fragment.findCachedView(AppResourceIds.onlineStateText)).setTextColor(Color.parseColor("#4D3F4557"));
        }
        ImageView authIconImage = (ImageView) fragment.findCachedView(AppResourceIds.authIconImage);
        // 0 and 8 are View.VISIBLE and View.GONE.
        authIconImage.setVisibility(rich.isAuth() ? 0 : 8);
        ImageView nameAuthIconImage = (ImageView) fragment.findCachedView(AppResourceIds.nameAuthIconImage);
        nameAuthIconImage.setVisibility(rich.isNameAuth() ? 0 : 8);
        ImageView vipIconImageView = (ImageView) fragment.findCachedView(AppResourceIds.vipIconImageView);
        vipIconImageView.setVisibility(rich.isVip() ? 0 : 8);
        TextView makeFriendSlogan = (TextView) fragment.findCachedView(AppResourceIds.makeFriendSlogan);
        String slogan = rich.getSlogan();
        // A null slogan becomes empty text, and the container below is shown only when the slogan
        // is non-empty.
        makeFriendSlogan.setText(slogan == null ? "" : slogan);
        FrameLayout sloganContainer = (FrameLayout) fragment.findCachedView(AppResourceIds.sloganContainer);
        String sloganText = rich.getSlogan();
        sloganContainer.setVisibility(!(sloganText == null || sloganText.length() == 0) ? 0 : 8);
        String location = rich.location;
        String region = rich.region;
        // The parts are joined with a space even when one is missing. A null location and null
        // region give " ", whose trimmed length of 0 hides both views below. Location "X" with a
        // null region gives "X ", which is shown.
        String locationText = new StringBuilder()
                .append(location == null ? "" : location)
                .append(' ')
                .append(region != null ? region : "")
                .toString();
        TextView locationAndRegionTextView = (TextView) fragment.findCachedView(AppResourceIds.locationAndRegionTextView);
        locationAndRegionTextView.setText(locationText);
        locationAndRegionTextView.setVisibility(TextUtils.getTrimmedLength(locationText) > 0 ? 0 : 8);
        LinearLayout locationAndRegionContainer = (LinearLayout) fragment.findCachedView(AppResourceIds.locationAndRegionContainer);
        locationAndRegionContainer.setVisibility(TextUtils.getTrimmedLength(locationText) > 0 ? 0 : 8);
        // The auth and name-auth icons are set again from the view model's auth status. Their
        // final visibility therefore follows realNameAuth.isPassed() rather than the flags on
        // rich, and with no status yet both end up hidden.
        AuthStatusInfo info = fragment.getViewModel().authStatus.getValue();
        AuthItemInfo realNameAuth;
        if (info != null) {
            realNameAuth = info.realNameAuth;
        } else {
            realNameAuth = null;
        }
        ImageView nameAuthIcon = (ImageView) fragment.findCachedView(AppResourceIds.nameAuthIconImage);
        nameAuthIcon.setVisibility(realNameAuth != null && realNameAuth.isPassed() ? 0 : 8);
        ImageView authIcon = (ImageView) fragment.findCachedView(AppResourceIds.authIconImage);
        authIcon.setVisibility(realNameAuth != null && realNameAuth.isPassed() ? 0 : 8);
        String voiceIntroduction = rich.voiceIntro;
        LinearLayout voiceIntroduceView = (LinearLayout) fragment.findCachedView(AppResourceIds.voiceIntroduceView);
        voiceIntroduceView.setVisibility(!(voiceIntroduction == null || voiceIntroduction.length() == 0) ? 0 : 8);
        LinearLayout voiceView = (LinearLayout) fragment.findCachedView(AppResourceIds.voiceIntroduceView);
        if (voiceView != null) {
            // The listener is attached even while the voice view is hidden. It captures
            // voiceIntroduction from this binding, so each new user info replaces it.
            voiceView.setOnClickListener(new PlayButtonClick(voiceView, true, voiceView, 500L, fragment, voiceIntroduction));
        }
    }

    /**
     * Binds the header pager from the photos LiveData; a null list counts as empty. The list is
     * copied, so the placeholder added below never changes the list held by the view model.
     */
    public static final void bindHeaderPhotos(ProfileFragment fragment, List list) {
        List photos;
        if (list != null) {
            photos = CollectionsKt.toMutableList(list);
        } else {
            photos = new ArrayList<>();
        }
        if (photos.isEmpty()) {
            // Fall back to the avatar when the user has no photos
            UserInfoRich rich = fragment.getViewModel().userInfo.getValue();
            // If user info has not arrived yet, the placeholder carries a null avatar.
            PhotoInfo info = new PhotoInfo(null, rich != null ? rich.avatar : null, null, null, 0, 29);
            photos.add(info);
        }
        ViewPager pager = (ViewPagerFixed) fragment.findCachedView(AppResourceIds.headerPhotoViewPager);
        if (pager != null) {
            // A new adapter is set on every emission, replacing the previous pages.
            pager.setAdapter(new HeaderPhotoAdapter(fragment, photos));
        }
    }

    /**
     * Opens the gallery route with parallel full-size and thumbnail lists, the tapped index and
     * the session's user id. list must be non-null, since it is iterated directly.
     */
    public static final void openGallery(ProfileFragment fragment, List list, int index) {
        ArrayList urls = new ArrayList<>();
        ArrayList photoUrls = new ArrayList<>(CollectionUtils.collectionSize(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String url = ((PhotoInfo) iterator.next()).fullUrl;
            // Null full URLs become empty strings, so urls keeps one entry per photo and index
            // still points at the tapped one.
            if (url == null) {
                url = "";
            }
            photoUrls.add(url);
        }
        urls.addAll(photoUrls);
        ArrayList thumbnails = new ArrayList<>();
        ArrayList photoIds = new ArrayList<>(CollectionUtils.collectionSize(list, 10));
        Iterator iterator1 = list.iterator();
        while (iterator1.hasNext()) {
            // Thumbnails are added as they are, nulls included, so both lists have the same length
            // as the photo list.
            thumbnails.add(((PhotoInfo) iterator1.next()).smallUrl);
        }
        Router2 router = fragment.getRouter();
        Pair[] params = new Pair[4];
        params[0] = new Pair<>("urls", urls);
        params[1] = new Pair<>("thumbnails", thumbnails);
        Integer position = index;
        params[2] = new Pair<>("index", position);
        Long targetUserId = fragment.userIdLong;
        params[3] = new Pair<>("userId", targetUserId);
        ChatUtilsKt.navigate(router, "gallery", CollectionUtils.mapOf(params), null, null, 12, null);
    }

    public static final void openProfilePage(ProfileFragment fragment) {
        ChatUtilsKt.navigate(fragment.getRouter(), "profile", null, null, null, 14, null);
    }

    public static final Router2 routerOf(ProfileFragment fragment) {
        return fragment.getRouter();
    }

    /**
     * Returns the same router as routerOf.
     */
    public static final Router2 navigatorOf(ProfileFragment fragment) {
        return fragment.getRouter();
    }

    /**
     * Delegates to openProfilePage.
     */
    public static final void openProfile(ProfileFragment fragment) {
        openProfilePage(fragment);
    }

    /** Runs block in the page's lifecycle scope, on the main thread. */
    public final Job launchOnMain(Function2 block) {
        return launchTask(block);
    }

    /**
     * Looks up a view under getView() through viewCache and returns null when the fragment has no
     * view. A null lookup result is stored too, but get then returns null again, so the next call
     * searches anew.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i2);
        if (view == null) {
            View v = this.getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(i2);
            this.viewCache.put(i2, view);
        }
        return view;
    }

    /**
     * The first call triggers the lazy creation set up in the constructor; later calls return the
     * same instance.
     */
    public final UserViewModel getViewModel() {
        return (UserViewModel) this.viewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    // Releases the pager adapter, tab mediator, animations and app bar listener tied to the view
    @Override
    public void onDestroyView() {
        // Teardown runs while cached views are still reachable. The cache is emptied only after
        // super.onDestroyView.
        ViewPager2 contentViewPager = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        // Clearing the adapter drops the pager's reference to it before the view is torn down.
        if (contentViewPager != null) {
            contentViewPager.setAdapter(null);
        }
        TabLayoutMediator tabLayoutMediator2 = this.tabLayoutMediator;
        if (tabLayoutMediator2 != null) {
            tabLayoutMediator2.detach();
        }
        this.tabLayoutMediator = null;
        YoYo.YoYoString yoYoString = this.giftAnimation;
        if (yoYoString != null) {
            yoYoString.stop();
        }
        this.giftAnimation = null;
        YoYo.YoYoString yoYoString2 = this.releaseFeedAnimation;
        if (yoYoString2 != null) {
            yoYoString2.stop();
        }
        this.releaseFeedAnimation = null;
        AppBarLayout appBarLayout = (AppBarLayout) findCachedView(AppResourceIds.appBarLayout);
        if (appBarLayout != null) {
            // Removes the same instance added in onViewCreated, which is why the listener is kept
            // in a final field.
            appBarLayout.removeOnOffsetChangedListener(this.appBarOffsetListener);
        }
        super.onDestroyView();
        clearViewCache();
    }

    // Hides the floating hints, stops their animations and resets the voice play icon
    @Override
    public void onPause() {
        StatisticsManager.pause();
        TextView giftDisplay = (TextView) findCachedView(AppResourceIds.giftDisplay);
        if (giftDisplay != null) {
            ViewKt.setVisible(giftDisplay, false);
        }
        // The animation is stopped but the reference is kept. Because it is no longer running,
        // onResume builds a new one.
        YoYo.YoYoString yoYoString = this.giftAnimation;
        if (yoYoString != null) {
            yoYoString.stop();
        }
        TextView releaseFeedReward = (TextView) findCachedView(AppResourceIds.releaseFeedReward);
        if (releaseFeedReward != null) {
            ViewKt.setVisible(releaseFeedReward, false);
        }
        YoYo.YoYoString yoYoString2 = this.releaseFeedAnimation;
        if (yoYoString2 != null) {
            yoYoString2.stop();
        }
        // Resets the play status icon to a fixed drawable while the page is paused.
        ImageView playStatusIcon = (ImageView) findCachedView(AppResourceIds.playStatusIcon);
        if (playStatusIcon != null) {
            playStatusIcon.setImageResource(2131231620);
        }
        super.onPause();
    }

    // Shows the gift entry or the release-feed hint and restores the collapsed toolbar
    @Override
    public void onResume() {
        super.onResume();
        // The gift entry is handled only when the session is not female.
        if (!SessionUtils.isFemale()) {
            boolean showGift = getViewModel().isGiftDisplayEnabled();
            TextView giftDisplay = (TextView) findCachedView(AppResourceIds.giftDisplay);
            if (giftDisplay != null) {
                ViewKt.setVisible(giftDisplay, showGift);
            }
            if (showGift) {
                YoYo.YoYoString yoYoString = this.giftAnimation;
                // A running animation is left alone, so resuming twice does not stack bounces,
                // while one stopped by onPause is replaced.
                if (yoYoString == null || !yoYoString.isRunning()) {
                    TextView giftDisplay2 = (TextView) findCachedView(AppResourceIds.giftDisplay);
                    if (giftDisplay2 != null) {
                        giftDisplay2.setOnClickListener(new GiftDisplayClickListener(giftDisplay2, true, giftDisplay2, 500L, this));
                        giftDisplay2.setText(SessionUtils.isFemale() ? getString(2131886604) : getString(2131886443));
                        // repeat(-1) bounces indefinitely with 2000 ms per cycle until onPause or
                        // onDestroyView stops it.
                        this.giftAnimation = YoYo.with(Techniques.Bounce).repeat(-1).duration(2000L).playOn(giftDisplay2);
                    }
                }
            }
        }
        // On return to a collapsed bar, the bar is collapsed again and the toolbar is made visible
        // at alpha 0, leaving further fading to the offset listener.
        if (this.appBarState == AppBarState.COLLAPSED) {
            AppBarLayout appBarLayout = (AppBarLayout) findCachedView(AppResourceIds.appBarLayout);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false);
            }
            MaterialToolbar toolbar = (MaterialToolbar) findCachedView(AppResourceIds.toolbar);
            if (toolbar != null) {
                toolbar.setAlpha(0.0F);
                toolbar.setVisibility(0);
            }
        }
        // Applies only to female sessions that have not released a feed yet. The button is found
        // under the root because it sits in the bottom bar inflated from a ViewStub in
        // onViewCreated.
        if (!UserPrefs.hasReleasedFeed() && SessionUtils.isFemale()) {
            View root = this.getView();
            if (root != null) {
                Button releaseButton = (Button) root.findViewById(R.id.release_feed_bottom_button);
                if (releaseButton != null) {
                    // getTop and the parent height are only meaningful once the button has been
                    // laid out and no layout is pending.
                    if (ViewCompat.isLaidOut(releaseButton) && !releaseButton.isLayoutRequested()) {
                        // Place the reward hint just above the release button
                        TextView releaseFeedReward = (TextView) findCachedView(AppResourceIds.releaseFeedReward);
                        releaseFeedReward.setVisibility(0);
                        // -2 is WRAP_CONTENT for both width and height.
                        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-2, -2);
                        params.gravity = 85;
                        int top = releaseButton.getTop();
                        // Example: parent height 2000 and a button with top 1800 give a bottom
                        // margin of 200.
                        params.bottomMargin = ((View) releaseButton.getParent()).getHeight() - top;
                        params.rightMargin = DensityUtils.dp2px(32);
                        releaseFeedReward.setLayoutParams(params);
                        // No duration is set, so the library default applies; onPause and
                        // onDestroyView stop this animation.
                        this.releaseFeedAnimation = YoYo.with(Techniques.Bounce).repeat(-1).playOn(releaseFeedReward);
                    } else {
                        // Otherwise the placement is handed to a layout-change listener registered
                        // on the button.
                        releaseButton.addOnLayoutChangeListener(new ReleaseRewardLayoutListener(this));
                    }
                }
            }
        }
    }

    /**
     * Wires toolbar and navigation clicks, app bar offset tracking, the view-model observers, the
     * tab pager with its mediator, and the bottom bar inflated from a ViewStub. Views cast
     * straight from findCachedView here must exist in the layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        BaseFragmentStateAdapter adapter;
        super.onViewCreated(view, savedInstanceState);
        // Female sessions lose the toolbar's more action and the edit-profile icon.
        if (SessionUtils.isFemale()) {
            Toolbar toolbar = (MaterialToolbar) findCachedView(AppResourceIds.toolbar);
            MenuItem menuItem = toolbar.getMenu().findItem(R.id.action__more);
            menuItem.setVisible(false);
            ImageView imageView = (ImageView) findCachedView(AppResourceIds.navEditProfile);
            imageView.setVisibility(8);
        }
        ((MaterialToolbar) findCachedView(AppResourceIds.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
        ((MaterialToolbar) findCachedView(AppResourceIds.toolbar)).setOnMenuItemClickListener(new MenuItemClickListener(this));
        ImageView navEditProfile = (ImageView) findCachedView(AppResourceIds.navEditProfile);
        if (navEditProfile != null) {
            navEditProfile.setOnClickListener(new ProfileClickListener(navEditProfile, true, navEditProfile, 500L, this));
        }
        ImageView navBackImage = (ImageView) findCachedView(AppResourceIds.navBackImage);
        if (navBackImage != null) {
            navBackImage.setOnClickListener(new BackClickListener(navBackImage, true, navBackImage, 500L, this));
        }
        ((AppBarLayout) findCachedView(AppResourceIds.appBarLayout)).addOnOffsetChangedListener(this.appBarOffsetListener);
        // The page shows the own profile as the server has it now.
        getViewModel().refresh();
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // begin again for a new view.
        getViewModel().userInfo.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                UserInfoRich rich = (UserInfoRich) o;
                if (rich != null) {
                    ProfileFragment.bindUserInfo(ProfileFragment.this, rich);
                    ProfileFragment fragment = ProfileFragment.this;
                    int charmLevel = rich.charmLevel;
                    int wealthLevel = rich.wealthLevel;
                    LinearLayout charmContainer = (LinearLayout) fragment.findCachedView(AppResourceIds.charmContainer);
                    // Charm is shown for female sessions and wealth for male ones. Both numbers
                    // are written either way, and a session that is neither hides both containers.
                    charmContainer.setVisibility(SessionUtils.isFemale() ? 0 : 8);
                    LinearLayout wealthContainer = (LinearLayout) fragment.findCachedView(AppResourceIds.wealthContainer);
                    wealthContainer.setVisibility(SessionUtils.isMale() ? 0 : 8);
                    TextView wealthLevelText = (TextView) fragment.findCachedView(AppResourceIds.wealthLevelText);
                    wealthLevelText.setText(String.valueOf(wealthLevel));
                    TextView charmLevelText = (TextView) fragment.findCachedView(AppResourceIds.charmLevelText);
                    charmLevelText.setText(String.valueOf(charmLevel));
                }
            }
        });
        getViewModel().photos.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List list = (List) o;
                ProfileFragment.bindHeaderPhotos(ProfileFragment.this, list);
            }
        });
        ((TabLayout) findCachedView(AppResourceIds.infoAndTimelineTabLayout)).setOnTouchListener(TouchClickListener.INSTANCE);
        // The tab content adapter depends on gender. In both cases its pages use the child
        // fragment manager and the fragment's lifecycle.
        if (SessionUtils.isFemale()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Lifecycle lifecycle = getLifecycle();
            adapter = new ProfileTabPagerAdapter(this, fragmentManager, lifecycle);
        } else {
            FragmentManager fragmentManager2 = getChildFragmentManager();
            Lifecycle lifecycle2 = getLifecycle();
            adapter = new ProfileTabAdapter(this, fragmentManager2, lifecycle2);
        }
        ViewPager2 contentViewPager = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        contentViewPager.setAdapter(adapter);
        // Any earlier mediator is detached first, so only one links the tabs to the pager.
        TabLayoutMediator tabLayoutMediator2 = this.tabLayoutMediator;
        if (tabLayoutMediator2 != null) {
            tabLayoutMediator2.detach();
        }
        TabLayout infoAndTimelineTabLayout = (TabLayout) findCachedView(AppResourceIds.infoAndTimelineTabLayout);
        ViewPager2 contentViewPager2 = (ViewPager2) findCachedView(AppResourceIds.contentViewPager);
        // PhotoTabConfigurator sets up each tab when the mediator attaches.
        TabLayoutMediator mediator = new TabLayoutMediator(infoAndTimelineTabLayout, contentViewPager2, new PhotoTabConfigurator(this));
        this.tabLayoutMediator = mediator;
        mediator.attach();
        View view2;
        // Male sessions inflate the male bar, and every other session, including one that is
        // neither, inflates the female bar. A ViewStub inflates only once, which matches
        // onViewCreated running once per view.
        if (SessionUtils.isMale()) {
            ViewStub viewStub = (ViewStub) getView().findViewById(AppResourceIds.maleBottomBar);
            view2 = viewStub.inflate();
        } else {
            ViewStub viewStub2 = (ViewStub) getView().findViewById(AppResourceIds.femaleBottomBar);
            view2 = viewStub2.inflate();
        }
        // Either bar may lack the follow button, hence the null check.
        Button button1 = (Button) view2.findViewById(R.id.follow_for_relative);
        if (button1 != null) {
            button1.setOnClickListener(new FollowClickListener(button1, true, button1, 500L, this));
        }
        // The release-feed button is wired only for female sessions; onResume looks it up again to
        // place the reward hint.
        if (SessionUtils.isFemale()) {
            Button button12 = (Button) view2.findViewById(R.id.release_feed_bottom_button);
            if (button12 != null) {
                button12.setOnClickListener(new ReleaseFeedClickListener(button12, true, button12, 500L, this));
            }
        }
    }

    @Override
    public void clearViewCache() {
        // Leaves the map allocated but empty, so findCachedView starts fresh for the next view.
        HashMap<Integer, View> terms = this.viewCache;
        if (terms != null) {
            terms.clear();
        }
    }
}
