/*
 * Holds the bindable state of one book row (the book, its selection flag and the author name
 * shown) and forwards clicks and long clicks to a listener. The row position is fixed at
 * construction.
 */
package app.list;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

public class BookItemViewModel {

    public final ObservableField<AudioBook> book = new ObservableField<>();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableField<String> authorName = new ObservableField<>();
    private final BookClickListener listener;
    private int position;

    public BookItemViewModel(AudioBook book, int index, BookClickListener listener, boolean isSelected) {
        this.book.set(book);
        this.listener = listener;
        this.position = index;
        this.isSelected.set(isSelected);
        // Copies the author name as is, possibly null.
        this.authorName.set(book.getAuthorName());
    }

    /**
     * Reads the book currently held in the field. A null author name is replaced by the given
     * fallback; otherwise the book's own name is kept.
     */
    public void updateAuthorName(String defaultName) {
        if (book.get().getAuthorName() != null) {
            authorName.set(book.get().getAuthorName());
        } else {
            authorName.set(defaultName);
        }
    }

    public void onClick(View view) {
        listener.onBookClick(view, position);
    }

    public void onLongClick(View view) {
        listener.onBookLongClick(view, position);
    }

    public interface BookClickListener {
        void onBookClick(View view, int position);

        void onBookLongClick(View view, int position);
    }

}
