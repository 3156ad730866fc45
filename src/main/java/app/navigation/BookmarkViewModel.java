/*
 * Holds bookmark screen state as observable fields that data-bound layouts watch: a list of audio
 * books and a current index starting at 0. Both are final, so bindings keep the same reference.
 */
package app.navigation;

import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import base.BaseViewModel;
import app.data.DataSource;
import scheduler.SchedulerProvider;

public class BookmarkViewModel extends BaseViewModel<Object> {
    public final ObservableList<AudioBook> audioBook = new ObservableArrayList<>();
    public final ObservableInt currentIndex = new ObservableInt(0);

    BookmarkViewModel(DataSource source, SchedulerProvider schedulerProvider) {
        super(source, schedulerProvider);
    }
}
