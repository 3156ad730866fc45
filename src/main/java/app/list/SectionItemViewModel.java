/*
 * Binds one section title and reports clicks to a listener, passing the row index as a string.
 */
package app.list;

import android.view.View;

import androidx.databinding.ObservableField;

public class SectionItemViewModel {

    public final ObservableField<String> title = new ObservableField<>();
    private final TextClickListener listener;
    private String position;

    SectionItemViewModel(int index, String text, TextClickListener listener) {
        this.title.set(text);
        // The index is stored as text because the listener's callback takes a String; for example,
        // index 3 is sent as "3".
        this.position = String.valueOf(index);
        this.listener = listener;
    }

    public void onClick(View view) {
        listener.onItemClick(view, position);
    }

    public interface TextClickListener {
        void onItemClick(View view, String seek);
    }

}
