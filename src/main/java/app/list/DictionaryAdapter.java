/*
 * Shows dictionary lookup results in a RecyclerView, one row per result. The adapter keeps and
 * mutates the list given to its constructor, and each row builds a fresh DictionaryItemViewModel
 * from its result on bind.
 */
package app.list;

import base.BindableViewHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.DictionaryItemBinding;

import com.bririlix.app.audio_book_librivox.data.model.dictionary.DictionaryResults;

import java.util.List;

public class DictionaryAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    private List<DictionaryResults> results;

    /**
     * Copies the new results into the held list in place and redraws every row. Null input leaves
     * the list and the rows unchanged.
     */
    public void replaceResults(List<DictionaryResults> results) {
        if (results != null) {
            this.results.clear();
            this.results.addAll(results);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DictionaryViewHolder(DictionaryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public DictionaryAdapter(List<DictionaryResults> results) {
        this.results = results;
    }

    public class DictionaryViewHolder extends BindableViewHolder {
        private DictionaryItemBinding binding;

        DictionaryViewHolder(DictionaryItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // The inner holder reads the adapter's current list, so a bind after replaceResults
            // shows the new data.
            DictionaryResults result = results.get(position);
            DictionaryItemViewModel viewModel = new DictionaryItemViewModel(result);
            binding.setViewModel(viewModel);
            // Forces the binding to apply now rather than on the next frame, so a recycled row
            // does not briefly show its previous result.
            binding.executePendingBindings();
        }
    }
}
