/*
 * Screen showing the user's album as a three-column photo grid fed by the shared UserViewModel.
 * onViewCreated builds a MyUserAlbumController with image-click and add-click actions, attaches it
 * to the recycler view, and observes the photos LiveData for the view's lifetime. Each emitted
 * list goes through showPhotos, which toggles the empty hint and hands the photos to the
 * controller. openGallery, given an index, opens the gallery route with every photo's full and
 * small URLs. onDestroyView undoes the setup: first the adapter, then the controller callbacks,
 * then the view cache.
 */
package app.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.AppResourceIds;
import app.chat.session.ChatUtilsKt;
import app.util.AppUtils;
import app.widget.job.GridSpacingItemDecoration;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.talnomex.android.features.me.MyUserAlbumController;

import app.router.Router2;
import app.base.BaseFragment2;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.fury.im.features.user.PhotoInfo;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import com.blankj.utilcode.util.ConvertUtils;

public final class MyUserAlbumFragment extends BaseFragment2 {
    /**
     * Set in onViewCreated; null before that.
     */
    public MyUserAlbumController controller;
    /**
     * The ViewModel comes from the activity's store and default factory, so other fragments of
     * that activity that ask for UserViewModel get the same instance.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new FragmentViewModelStoreSupplier(this), new FragmentViewModelFactorySupplier(this));
    /**
     * Created on the first lookup; maps a view id to the view found in the current view hierarchy.
     */
    public HashMap viewCache;

    public static final class FragmentViewModelStoreSupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentViewModelStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            // requireActivity throws if the fragment is not attached when the lazy value is first
            // read.
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    public static final class FragmentViewModelFactorySupplier extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentViewModelFactorySupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    // Shows the empty hint when there are no photos, otherwise hands the photos to the controller
    public static final void showPhotos(MyUserAlbumFragment fragment, List list) {
        // An empty list clears the controller's data, so photos set earlier leave the grid.
        if (list == null || list.isEmpty()) {
            View emptyText = (TextView) fragment.findCachedView(AppResourceIds.emptyText);
            Intrinsics.checkNotNullExpressionValue(emptyText, "emptyText");
            emptyText.setVisibility(0);
            fragment.controller.setData(new ArrayList<>());
        } else {
            View emptyText = (TextView) fragment.findCachedView(AppResourceIds.emptyText);
            Intrinsics.checkNotNullExpressionValue(emptyText, "emptyText");
            // 8 is View.GONE, so the hint takes no space; the empty branch uses 0, View.VISIBLE.
            emptyText.setVisibility(8);
            TypedEpoxyController albumController = fragment.controller;
            // Throws when called before onViewCreated has created the controller.
            if (albumController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
            albumController.setData(list);
        }
    }

    public static final void openGallery(MyUserAlbumFragment fragment, int index, PhotoInfo info) {
        // Reads the current photos value instead of taking a list, so urls and thumbnails cover
        // every photo in its order.
        Iterable iterable = (Iterable) ((UserViewModel) fragment.viewModel$delegate.getValue()).photos.getValue();
        Router2 router = fragment.getRouter();
        Pair[] pairs = new Pair[3];
        ArrayList urls = new ArrayList<>(AppUtils.collectionSizeOrDefault(iterable, 10));
        for (PhotoInfo photo : (Iterable<PhotoInfo>) iterable) {
            urls.add(photo.fullUrl);
        }
        pairs[0] = new Pair<>("urls", urls);
        ArrayList thumbnails = new ArrayList<>(AppUtils.collectionSizeOrDefault(iterable, 10));
        for (PhotoInfo photo : (Iterable<PhotoInfo>) iterable) {
            thumbnails.add(photo.smallUrl);
        }
        pairs[1] = new Pair<>("thumbnails", thumbnails);
        Integer position = index;
        // Example: photos A, B, C with index 1 give urls [A.fullUrl, B.fullUrl, C.fullUrl],
        // thumbnails [A.smallUrl, B.smallUrl, C.smallUrl] and index 1.
        pairs[2] = new Pair<>("index", position);
        ChatUtilsKt.openUrlWithDefaults(router, "gallery", AppUtils.mapOfPairs(pairs), null, null, 12, null);
    }

    public static final Router2 routerOf(MyUserAlbumFragment fragment) {
        // Static access to the fragment's router for callers outside it.
        return fragment.getRouter();
    }

    @Override
    public int getLayoutId() {
        return 2131558619;
    }

    /**
     * Caches lookups by id until clearViewCache. Before a view exists (getView() is null) it
     * returns null and caches nothing.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = this.getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        // A missing id stores null, which the next call treats as a miss and looks up again.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached first, so the recycler view stops holding the controller's
        // adapter once the view goes.
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) findCachedView(AppResourceIds.imagesEpoxyView);
        if (epoxyRecyclerView != null) {
            epoxyRecyclerView.setAdapter(null);
        }
        // Without onViewCreated the controller is null and the throw lands in the catch, so
        // teardown still reaches super.onDestroyView.
        try {
            MyUserAlbumController myUserAlbumController = this.controller;
            if (myUserAlbumController != null) {
                // Clearing both callbacks drops the actions that were built with this fragment in
                // onViewCreated.
                myUserAlbumController.setOnAddClick(null);
                MyUserAlbumController myUserAlbumController2 = this.controller;
                if (myUserAlbumController2 != null) {
                    myUserAlbumController2.setOnImageClick(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("controller");
                throw null;
            }
        } catch (Exception ignored) {
        }
        super.onDestroyView();
        // Cleared after super, so lookups for the next view start fresh instead of returning views
        // from the destroyed one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MyUserAlbumController myUserAlbumController = new MyUserAlbumController();
        // Both callbacks are in place before the controller is attached to the recycler view.
        myUserAlbumController.setOnImageClick(new AlbumImageClickAction(this));
        myUserAlbumController.setOnAddClick(new EditGalleryAction(this));
        this.controller = myUserAlbumController;
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) findCachedView(AppResourceIds.imagesEpoxyView);
        MyUserAlbumController myUserAlbumController2 = this.controller;
        if (myUserAlbumController2 != null) {
            epoxyRecyclerView.setController(myUserAlbumController2);
            Intrinsics.checkNotNullExpressionValue(epoxyRecyclerView, "this");
            Context context = epoxyRecyclerView.getContext();
            // Three spans, vertical orientation (1), not reversed.
            epoxyRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, 1, false));
            // The spacing matches the three spans, with 4 dp converted to pixels for the device.
            epoxyRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(4), 0, true, 0, 16));
            ((UserViewModel) this.viewModel$delegate.getValue()).photos.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    List list = (List) o;
                    MyUserAlbumFragment.showPhotos(MyUserAlbumFragment.this, list);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            // Only the entries are removed; findCachedView keeps reusing the map.
            viewCache.clear();
        }
    }
}
