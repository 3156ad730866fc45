/*
 * Shows one row per author from a list the caller owns, appending to and clearing that list in
 * place. Each bind wraps the author's id and full name in a SectionItemViewModel. Its clicks come
 * back to the holder, which passes them to the adapter's listener together with the id.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BindableViewHolder;
import app.binding.AuthorItemBinding;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;

import java.util.List;

/**
 * A book's authors by name; a click reports the author's id.
 */
public class AuthorAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    private final List<Author> authors;
    private SectionItemViewModel.TextClickListener listener;

    public AuthorAdapter(List<Author> authors) {
        this.authors = authors;
    }

    public void addItems(List<Author> authors) {
        if (authors != null) {
            this.authors.addAll(authors);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.authors.clear();
    }

    public void setListener(SectionItemViewModel.TextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuthorViewHolder(AuthorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so the constructor needs a non-null list.
        return authors.size();
    }

    class AuthorViewHolder extends BindableViewHolder implements SectionItemViewModel.TextClickListener {
        private final AuthorItemBinding binding;

        AuthorViewHolder(AuthorItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            Author author = authors.get(position);
            // The id goes into the model, so a click reports the author rather than the row
            // position.
            binding.setViewModel(new SectionItemViewModel(author.getId(), author.getFullName(), this));
            binding.executePendingBindings();
        }

        @Override
        public void onItemClick(View view, String authorId) {
            // The listener has no null check, so setListener must come before rows can be clicked.
            listener.onItemClick(view, authorId);
        }
    }
}
