/*
 * Two-pane occupation picker: the left list shows occupation types and the right list shows the
 * sub-occupations of the chosen type. onCreate starts a refresh on the view model, and
 * onViewCreated builds both adapters, then observes the view model's type list. The observer picks
 * the selected or first type, fills the left pane and fills the right pane from it. Choosing a
 * left item refills the right pane, tapping a right row selects it, and the toolbar's next action
 * hands the chosen text to OnSavedPressCoroutine. Both adapters must be assigned before the
 * observer runs, because it reads them through accessors that throw when they are unset.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.R;
import app.base.BaseFragment2;
import app.util.AppUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import pub.fury.im.features.user.OccupationSubModel;
import pub.fury.im.features.user.OccupationTypeModel;

public final class OccupationSelectFragment extends BaseFragment2 {


    public final int layoutId = 2131558603;
    /**
     * The view model is scoped to this fragment's own ViewModelStore, reached through
     * OccupationFragmentProvider and OccupationViewModelStoreProvider, so it survives view
     * recreation but not removal of the fragment.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(OccupationViewModel.class), new OccupationViewModelStoreProvider(new OccupationFragmentProvider(this)), null);
    public OccupationSubAdapter rightAdapter;
    public OccupationTypeAdapter leftAdapter;
    /**
     * Maps view ids to views found under the current root; emptied in onDestroyView so views from
     * a destroyed hierarchy are not returned later.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        OccupationViewModel occupationViewModel = (OccupationViewModel) viewModel.getValue();
        if (occupationViewModel == null) {
            throw null;
        }
        // The refresh is started from onCreate, not onViewCreated, so it runs once per fragment
        // instance and is cancelled with the view model scope.
        AppUtils.startAsync(ViewModelKt.getViewModelScope(occupationViewModel), null, null, new OccupationRefreshJob(occupationViewModel, null), 3, null);
    }

    /**
     * Returns null before the view exists; a lookup that finds nothing caches null, which is
     * treated as a miss and searched again next time.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((MaterialToolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onPop();
            }
        });
        MaterialToolbar materialToolbar = (MaterialToolbar) findCachedView(R.id.toolbar);
        materialToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public final boolean onMenuItemClick(MenuItem item) {
                Intrinsics.checkNotNullExpressionValue(item, "it");
                // Only actionNext is consumed (true); other items return false so they fall
                // through to default handling.
                switch (item.getItemId()) {
                    case R.id.actionNext:
                        onSaveClicked(OccupationSelectFragment.this);
                        return true;
                    default:
                        return false;
                }
            }
        });
        OccupationTypeAdapter leftAdapter = new OccupationTypeAdapter();
        // Runs when a type is chosen on the left; a type with a null or empty sub list gets one
        // synthetic sub entry carrying the type's own name, so the right pane is never empty for a
        // real type.
        leftAdapter.onItemSelected = new Function1<OccupationTypeModel, Unit>() {
            public Unit invoke(OccupationTypeModel occupationTypeModel) {
                List<OccupationSubModel> list;
                OccupationTypeModel occupationTypeModel2 = occupationTypeModel;
                Intrinsics.checkNotNullParameter(occupationTypeModel2, "$receiver");
                Collection collection = occupationTypeModel2.sub;
                if (collection == null || collection.isEmpty()) {
                    list = AppUtils.singletonListOf(new OccupationSubModel(occupationTypeModel2.name, false, 2));
                } else {
                    list = occupationTypeModel2.sub;
                }
                OccupationSubAdapter rightAdapter = rightAdapterOf(OccupationSelectFragment.this);
                // A type whose name-based fallback was not built and whose sub is null still ends
                // up showing an empty list rather than crashing setItems.
                if (list == null) {
                    list = (List) EmptyList.INSTANCE;
                }
                rightAdapter.setItems(list);
                return Unit.INSTANCE;
            }
        };
        // Must be set before the observer below is registered, since the observer reads
        // leftAdapter and throws if it is missing.
        this.leftAdapter = leftAdapter;
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        OccupationTypeAdapter occupationTypeAdapter = this.leftAdapter;
        if (occupationTypeAdapter != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) occupationTypeAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            this.rightAdapter = new OccupationSubAdapter();
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerViewChild);
            OccupationSubAdapter occupationSubAdapter = this.rightAdapter;
            if (occupationSubAdapter != null) {
                RecyclerView.Adapter adapter = occupationSubAdapter;
                recyclerView2.setAdapter(adapter);
                recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext()));
                // distinctUntilChanged drops an emission equal to the previous list, so re-posting
                // the same data does not refill the right pane and wipe the user's pick.
                LiveData value = Transformations.distinctUntilChanged(( LiveData) ((OccupationViewModel) viewModel.getValue()).occupationTypes);
                Intrinsics.checkNotNullExpressionValue(value, "Transformations.distinctUntilChanged(this)");
                // Tied to the view lifecycle owner, so the observer stops when the view is
                // destroyed and is registered again on the next onViewCreated.
                value.observe(getViewLifecycleOwner(), new Observer<List<OccupationTypeModel>>() {
                    public void onChanged(List<OccupationTypeModel> our) {
                        Collection occupations = our;
                        Intrinsics.checkNotNullExpressionValue(occupations, "occ");
                        OccupationTypeModel occupationTypeModel = null;
                        Iterator it = occupations.iterator();
                        // Finds the first type already flagged selected; example: [A(false),
                        // B(true), C(true)] picks B.
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object element = it.next();
                            if (((OccupationTypeModel) element).selected) {
                                occupationTypeModel = (OccupationTypeModel) element;
                                break;
                            }
                        }
                        OccupationTypeModel occupationTypeModel2 = occupationTypeModel;
                        // With no flagged type, the first type is used; an empty list leaves both
                        // panes untouched.
                        if (occupationTypeModel2 == null) {
                            occupationTypeModel2 = (OccupationTypeModel) CollectionsKt.getOrNull(our, 0);
                        }
                        if (occupationTypeModel2 != null) {
                            // The chosen type is flagged so the left adapter can show it as
                            // current; this mutates the model inside the observed list.
                            occupationTypeModel2.selected = true;
                            OccupationTypeAdapter typeAdapter = OccupationSelectFragment.this.leftAdapter;
                            if (typeAdapter != null) {
                                String str = "d";
                                Intrinsics.checkNotNullParameter(our, str);
                                if (!our.isEmpty()) {
                                    typeAdapter.items = our;
                                    typeAdapter.notifyDataSetChanged();
                                }
                                List<OccupationSubModel> models = occupationTypeModel2.sub;
                                Collection subModels = models;
                                // Same fallback as the left click handler: no subs means a single
                                // entry named after the type.
                                if ((subModels == null || subModels.isEmpty()) ? true : false) {
                                    models = AppUtils.singletonListOf(new OccupationSubModel(occupationTypeModel2.name, false, 2));
                                }
                                // setItems clears every sub's selected flag, so the right pane
                                // always starts with nothing picked and saving needs a tap first.
                                rightAdapterOf(OccupationSelectFragment.this).setItems(models);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("leftAdapter");
                            throw null;
                        }
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rightAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("leftAdapter");
            throw null;
        }
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cache is cleared after super.onDestroyView so later lookups go to the new view instead
        // of the old one.
        clearViewCache();
    }


    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has created the
     * right adapter.
     */
    public static final OccupationSubAdapter rightAdapterOf(OccupationSelectFragment fragment) {
        OccupationSubAdapter occupationSubAdapter = fragment.rightAdapter;
        if (occupationSubAdapter != null) {
            return occupationSubAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rightAdapter");
        throw null;
    }

    /**
     * Saving runs as a coroutine through the base fragment's launchCoroutine; the work itself is
     * in OnSavedPressCoroutine.
     */
    public static final void onSaveClicked(OccupationSelectFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        fragment.launchCoroutine(new OnSavedPressCoroutine(fragment, null));
    }
}
