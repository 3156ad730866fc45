/*
 * Turns one list item into a title and an optional subtitle for binding, and passes clicks on to a
 * listener with the item's position.
 */
package app.list;

import android.view.View;

import androidx.databinding.ObservableField;

import com.bririlix.app.audio_book_librivox.data.model.api.Category;

public class CategoryItemViewModel<T> {

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    private final ItemClickListener listener;
    private int position;

    CategoryItemViewModel(T item, int index, ItemClickListener listener) {
        this.position = index;
        this.listener = listener;
        // Category items get their name and a count such as "12 books", String items get only a
        // title, and any other type leaves both fields empty.
        if (item instanceof Category) {
            Category category = (Category) item;
            this.title.set(category.getGeneralName());
            this.subtitle.set(category.getBooks() + " books");
        } else if (item instanceof String) {
            this.title.set(item.toString());
        }
    }

    public void onClick(View view) {
        listener.onItemClick(view, position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
