/*
 * Multi-select list screen: the title and a list of strings come from the fragment arguments, each
 * string becomes an unchecked PropertyItem in the view model, and an Epoxy controller renders
 * whatever list the view model holds. Tapping a row replaces that row's item with one whose
 * checked state is flipped and publishes a new list, which the observer hands back to the
 * controller. The toolbar's next action collects the names of the checked items and posts them on
 * the event bus under this fragment's class.
 */
package app.profile.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.google.android.material.appbar.MaterialToolbar;
import com.talnomex.android.features.me.PropertyListController;

import app.R;
import app.base.BaseFragment2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PropertyListFragment extends BaseFragment2 {

    public final int layoutId = 2131558542;
    /**
     * Read lazily from the arguments on first use; a missing "title" gives an empty string, and
     * requireArguments throws if no arguments were set.
     */
    public final Lazy title = AppUtils.createLazy(new Function0<String>() {
        public String invoke() {
            return requireArguments().getString("title", "");
        }
    });
    /**
     * May be null when the "data" key is absent; onViewCreated then falls back to an empty list.
     */
    public final Lazy dataList = AppUtils.createLazy(new Function0<ArrayList<String>>() {
        @Override
        public ArrayList<String> invoke() {
            return requireArguments().getStringArrayList("data");
        }
    });
    /**
     * Scoped to this fragment's own ViewModelStore via PropertyFragmentProvider and
     * PropertyViewModelStoreProvider.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PropertyListViewModel.class), new PropertyViewModelStoreProvider(new PropertyFragmentProvider(this)), null);
    public PropertyListController controller;
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Returns null before the view exists; a null lookup result is cached but treated as a miss on
     * the next call.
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
    public void onDestroyView() {
        // The adapter is detached before super.onDestroyView, while getView can still reach the
        // list, so the recycler no longer holds the controller's adapter.
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) findCachedView(R.id.epoxyContentRecyclerView);
        if (epoxyRecyclerView != null) {
            epoxyRecyclerView.setAdapter(null);
        }
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        MaterialToolbar materialToolbar = (MaterialToolbar) findCachedView(R.id.toolbar);
        materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onPop();
            }
        });
        Toolbar toolbar = (MaterialToolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // The title is set from the arguments on every view creation.
        toolbar.setTitle((String) title.getValue());
        ((MaterialToolbar) findCachedView(R.id.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                Intrinsics.checkNotNullExpressionValue(item, "it");
                switch (item.getItemId()) {
                    case R.id.actionNext:
                        saveSelection(PropertyListFragment.this);
                        return false;
                    default:
                        return false;
                }
            }
        });
        PropertyListController controller = new PropertyListController();
        // Toggles one row: the view model's list is copied, the first item whose name matches is
        // replaced by a new PropertyItem with the opposite state, and the copy is published.
        controller.setOnItemChecked(new Function1<PropertyItem, Unit>() {
            @Override
            public Unit invoke(PropertyItem checkedItem) {
                Intrinsics.checkNotNullParameter(checkedItem, "$receiver");
                PropertyListViewModel propertyListViewModel = viewModelOf(PropertyListFragment.this);
                String name = checkedItem.name;
                // The new state is taken from the tapped item; example: tapping ("b", true)
                // produces ("b", false).
                boolean checkedStatus = !checkedItem.checkedStatus;
                if (propertyListViewModel == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(name, "name");
                // A view model that has never been given a value is treated as an empty list.
                List<PropertyItem> value = propertyListViewModel.items.getValue();
                if (value == null) {
                    value = (List) EmptyList.INSTANCE;
                }
                Collection collection = value;
                Iterator it = collection.iterator();
                // Index of the first item with an equal name, so with duplicate names only the
                // first one is toggled.
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((PropertyItem) it.next()).name, name)) {
                        break;
                    }
                    i++;
                }
                // Items are replaced, not mutated, and a new list is published so the observer
                // receives a different list and the controller rebuilds.
                List mutableList = CollectionsKt.toMutableList(collection);
                PropertyItem item = new PropertyItem(name, checkedStatus);
                ((ArrayList) mutableList).set(i, item);
                propertyListViewModel.items.setValue(CollectionsKt.toList(mutableList));
                return Unit.INSTANCE;
            }
        });
        this.controller = controller;
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) findCachedView(R.id.epoxyContentRecyclerView);
        PropertyListController typedEpoxyController = this.controller;
        if (typedEpoxyController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        epoxyRecyclerView.setController(typedEpoxyController);
        PropertyListViewModel value2 = getViewModel();
        ArrayList arrayList = (ArrayList) dataList.getValue();
        // A null argument list becomes an empty list, giving an empty screen.
        List mutableList2 = arrayList != null ? CollectionsKt.toList(arrayList) : EmptyList.INSTANCE;
        if (value2 == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(mutableList2, "data");
        // Each view creation rebuilds the items from the arguments, all unchecked, replacing any
        // checked state held from before the view was recreated.
        MutableLiveData<List<PropertyItem>> mutableLiveData = value2.items;
        Iterable iterable = mutableList2;
        Collection arrayList2 = new ArrayList(AppUtils.sizeOrDefault(iterable, 10));
        for (Object entry : iterable) {
            arrayList2.add(new PropertyItem((String) entry, false));
        }
        // Example: data ["a", "b"] becomes [("a", false), ("b", false)].
        mutableLiveData.setValue((List) arrayList2);
        // Registered after the initial value is set, so the first callback delivers that list to
        // the controller right away.
        getViewModel().items.observe(getViewLifecycleOwner(), new Observer<List<? extends PropertyItem>>() {
            public void onChanged(List<? extends PropertyItem> list) {
                TypedEpoxyController typedEpoxyController = PropertyListFragment.this.controller;
                if (typedEpoxyController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controller");
                    throw null;
                }
                typedEpoxyController.setData(list);
            }
        });
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public final PropertyListViewModel getViewModel() {
        return (PropertyListViewModel) viewModel.getValue();
    }

    public static final PropertyListViewModel viewModelOf(PropertyListFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Posts the names of checked items in list order; example: [("a", true), ("b", false), ("c",
     * true)] posts ["a", "c"], and with nothing checked an empty list is still posted.
     */
    public static final void saveSelection(PropertyListFragment fragment) {
        MutableLiveData<List<PropertyItem>> mutableLiveData = fragment.getViewModel().items;
        List value = mutableLiveData.getValue();
        if (value == null) {
            value = EmptyList.INSTANCE;
        }
        Iterable items = (Iterable) value;
        Collection checkedItems = new ArrayList();
        for (Object element : items) {
            if (((PropertyItem) element).checkedStatus) {
                checkedItems.add(element);
            }
        }

        Iterable checkedIterable = (Iterable) checkedItems;
        Collection names = new ArrayList(AppUtils.sizeOrDefault(checkedIterable, 10));
        for (Object item : checkedIterable) {
            names.add(((PropertyItem) item).name);
        }
        // Listeners subscribed under the PropertyListFragment class key receive the list of names.
        fragment.getEventBus().post(PropertyListFragment.class, (Object) (names));
    }
}
