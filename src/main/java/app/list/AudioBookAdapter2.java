/*
 * RecyclerView adapter that renders AudioBook entries through a data-bound row layout and forwards
 * row clicks to one listener set on the adapter. Each bind creates a fresh BookItemViewModel for
 * the position, with the view holder as its click listener. Clicks therefore travel from the item
 * view model to the holder and then to the adapter's listener.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.BindableViewHolder;
import app.binding.BookItemBinding3;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import java.util.List;

public class AudioBookAdapter2 extends RecyclerView.Adapter<BindableViewHolder> {
    /**
     * The list is used as given, not copied, and addItems and clearItems change it in place, so it
     * must be mutable. A null list shows zero rows, but addItems and clearItems would then throw.
     */
    private List<AudioBook> audioBooks;
    private BookItemViewModel.BookClickListener listener;

    public AudioBookAdapter2(List<AudioBook> audioBooks) {
        this.audioBooks = audioBooks;
    }

    public void addItems(List<AudioBook> audioBooks) {
        if (audioBooks != null) {
            this.audioBooks.addAll(audioBooks);
            // Triggers a full redraw of every row, not just the appended range.
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.audioBooks.clear();
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BookItemBinding3 binding = BookItemBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AudioBookViewHolder(binding);
    }

    public void setListener(BookItemViewModel.BookClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return audioBooks != null ? audioBooks.size() : 0;
    }

    class AudioBookViewHolder extends BindableViewHolder implements BookItemViewModel.BookClickListener {
        BookItemBinding3 binding;
        BookItemViewModel item;

        AudioBookViewHolder(BookItemBinding3 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            item = new BookItemViewModel(audioBooks.get(position), position, this, false);
            binding.setViewModel(item);
            // Applies the new view model immediately, so a recycled row does not show the previous
            // book for a frame.
            binding.executePendingBindings();
        }

        @Override
        public void onBookClick(View view, int position) {
            // The adapter's listener is read at click time, so setListener can come after binding
            // but must come before the first click.
            listener.onBookClick(view, position);
        }

        @Override
        public void onBookLongClick(View view, int position) {
            listener.onBookLongClick(view, position);
        }
    }
}
