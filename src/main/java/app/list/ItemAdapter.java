/*
 * Shows a list of categories or plain strings as clickable rows. The adapter mutates the list it
 * was constructed with, and each row binds a CategoryItemViewModel built from its item. Clicks
 * travel from the view model to the row's holder and on to the single listener set on the adapter.
 */
package app.list;

import base.BindableViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CategoryItemBinding;

import java.util.List;

public class ItemAdapter<T> extends RecyclerView.Adapter<BindableViewHolder> {

    private List<T> items;
    private CategoryItemViewModel.ItemClickListener itemClickListener;

    public void replaceItems(List<T> items) {
        if (items != null) {
            // Skips the copy when the caller passes the held list itself, because clearing it
            // first would also empty the source and add nothing back. The redraw still happens.
            if (items != this.items) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    public ItemAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public void setItemClickListener(CategoryItemViewModel.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends BindableViewHolder implements CategoryItemViewModel.ItemClickListener {

        CategoryItemViewModel viewModel;
        CategoryItemBinding binding;

        ItemViewHolder(@NonNull CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // A new view model on each bind captures the current item and position after
            // recycling.
            viewModel = new CategoryItemViewModel(
                    items.get(position),
                    position,
                    this
            );
            binding.setHandler(viewModel);
            binding.executePendingBindings();
        }

        @Override
        public void onItemClick(View view, int position) {
            // Forwards to the adapter's listener, which must be set before any row is clicked.
            itemClickListener.onItemClick(view, position);
        }
    }
}
