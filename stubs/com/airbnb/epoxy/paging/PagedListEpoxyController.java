// Stand-in for Epoxy's paging module (com.airbnb.epoxy:epoxy-paging, not served here): an
// EpoxyController that builds one model per item of the submitted PagedList, rebuilds when the
// list changes, and asks the list to load around each row the RecyclerView binds.
package com.airbnb.epoxy.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagedList;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListEpoxyController<T> extends EpoxyController {

    @Nullable
    private PagedList<T> pagedList;

    private final PagedList.Callback rebuildOnChange = new PagedList.Callback() {
        @Override
        public void onChanged(int position, int count) {
            requestModelBuild();
        }

        @Override
        public void onInserted(int position, int count) {
            requestModelBuild();
        }

        @Override
        public void onRemoved(int position, int count) {
            requestModelBuild();
        }
    };

    public void submitList(@Nullable PagedList<T> newList) {
        if (pagedList != null) {
            pagedList.removeWeakCallback(rebuildOnChange);
        }
        pagedList = newList;
        if (newList != null) {
            newList.addWeakCallback(null, rebuildOnChange);
        }
        requestModelBuild();
    }

    @NonNull
    public abstract EpoxyModel<?> buildItemModel(int currentPosition, @Nullable T item);

    protected void addModels(List<? extends EpoxyModel<?>> models) {
        add(models);
    }

    @Override
    protected final void buildModels() {
        List<EpoxyModel<?>> models = new ArrayList<>();
        if (pagedList != null) {
            for (int i = 0; i < pagedList.size(); i++) {
                models.add(buildItemModel(i, pagedList.get(i)));
            }
        }
        addModels(models);
    }

    @Override
    protected void onModelBound(@NonNull EpoxyViewHolder holder, @NonNull EpoxyModel<?> boundModel, int position,
                                @Nullable EpoxyModel<?> previouslyBoundModel) {
        if (pagedList != null && position < pagedList.size()) {
            pagedList.loadAround(position);
        }
    }
}
