/*
 * Shows the books of a list the caller owns, one bound row per book. The adapter keeps a reference
 * to that list, so addItems appends to the caller's list and clearItems empties it. Each bind
 * builds a fresh BookItemViewModel, and clicks go through the holder to the single listener set on
 * the adapter.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BindableViewHolder;
import app.binding.BookItemBinding;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import java.util.List;

/**
 * The library's book rows (item_book_self). Like AudioBookAdapter2, it works on the caller's list.
 */
public class AudioBookAdapter extends RecyclerView.Adapter<BindableViewHolder> {
    private final List<AudioBook> audioBooks;
    private BookItemViewModel.BookClickListener listener;

    public AudioBookAdapter(List<AudioBook> audioBooks) {
        this.audioBooks = audioBooks;
    }

    public void addItems(List<AudioBook> audioBooks) {
        if (audioBooks != null) {
            // A null argument is ignored; otherwise the rows are appended and the whole list is
            // redrawn.
            this.audioBooks.addAll(audioBooks);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.audioBooks.clear();
    }

    public void setListener(BookItemViewModel.BookClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(BookItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return audioBooks != null ? audioBooks.size() : 0;
    }

    /** What screens that list books implement. */
    public interface BookClickListener extends BookItemViewModel.BookClickListener {
    }

    class BookViewHolder extends BindableViewHolder implements BookItemViewModel.BookClickListener {
        private final BookItemBinding binding;

        BookViewHolder(BookItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // A new view model on each bind carries the row's position, so a click reports it.
            // executePendingBindings applies the model at once rather than on the next frame, so a
            // recycled row never shows the previous book.
            binding.setViewModel(new BookItemViewModel(audioBooks.get(position), position, this, false));
            binding.executePendingBindings();
        }

        @Override
        public void onBookClick(View view, int position) {
            // The listener is called without a null check, so setListener has to come before rows
            // can be clicked.
            listener.onBookClick(view, position);
        }

        @Override
        public void onBookLongClick(View view, int position) {
            listener.onBookLongClick(view, position);
        }
    }
}
