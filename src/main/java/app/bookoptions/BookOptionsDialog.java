/*
 * Shows a sheet of options for one book row and hands each choice back to the list that opened it.
 * The four-argument constructor keeps the row position, the book, its list type and the listener.
 * onCreate gives the book to the view model and registers the dialog as its navigator. Each option
 * dismisses the sheet, then reports the row position to the listener.
 */
package app.bookoptions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import app.binding.ListBinding;
import base.BaseFragment;
import item.ListItemModel;

/**
 * The options sheet of a book in a library list: remove it, open its details, or mark it as
 * finished. The list that opened it does the work through its OptionListener.
 */
public class BookOptionsDialog extends BaseFragment<ListBinding, ListItemModel>
        implements ListItemModel.OptionNavigator {
    public ViewModelProvider.Factory viewModelFactory;
    public ListItemModel viewModel;
    private int position;
    private AudioBook book;
    private int bookType;
    private OptionListener listener;

    /**
     * Used when the system recreates the fragment; the fields then stay empty, so onCreate
     * dismisses the sheet.
     */
    public BookOptionsDialog() {
    }

    public BookOptionsDialog(int position, AudioBook book, int bookType, OptionListener listener) {
        this.position = position;
        this.book = book;
        this.bookType = bookType;
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        // The tag carries the list type; list type 2, for example, gives "book_options_2".
        show(manager, "book_options_" + bookType);
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_option;
    }

    @Override
    public ListItemModel createViewModel() {
        // Returns the field rather than building a model, so the base class works on the same
        // instance that onCreate fills.
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) dismissAllowingStateLoss();
        viewModel.book = book;
        viewModel.setNavigator(this);
    }

    @Override
    public void removeBook() {
        dismiss();
        // The listener gets only the row position, so it looks the book up in its own list.
        listener.onBookRemoved(position);
    }

    @Override
    public void openDetails(View view) {
        dismiss();
        listener.onItemDetailsClick(view, position);
    }

    @Override
    public void finishBook() {
        dismiss();
        listener.onBookFinished(position);
    }

    public interface OptionListener {
        void onBookRemoved(int position);

        void onItemDetailsClick(View view, int position);

        void onBookFinished(int position);
    }
}
