package item;

import android.view.View;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import app.data.DataSource;
import base.BaseViewModel;
import scheduler.SchedulerProvider;

/**
 * The book options sheet: the long-pressed book and its three rows (remove from the list, the
 * book's details, mark as finished), each handed to the sheet.
 */
public class ListItemModel extends BaseViewModel<ListItemModel.OptionNavigator> {
    public AudioBook book;

    public ListItemModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
        super(dataSource, schedulerProvider);
    }

    public void onPlayClick() {
        if (getNavigator() != null) getNavigator().removeBook();
    }

    public void onDetailsClick(View view) {
        if (getNavigator() != null) getNavigator().openDetails(view);
    }

    public void onDownloadClick() {
        if (getNavigator() != null) getNavigator().finishBook();
    }

    public interface OptionNavigator {
        void removeBook();

        void openDetails(View view);

        void finishBook();
    }
}
