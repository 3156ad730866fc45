package app.navigation;

import androidx.databinding.ObservableInt;
import androidx.databinding.k_2;
import androidx.databinding.m_2;

import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

import base.BaseViewModel;
import app.data.DataSource;
import scheduler.SchedulerProvider;

/**
 * Exposes public final observable fields so the fields themselves are never replaced, only their
 * values.
 */
public class BookmarkViewModel extends BaseViewModel<Object> {
    public final m_2<AudioBook> audioBook = new k_2<>();
    /**
     * Starts at index 0 before any value is set.
     */
    public final ObservableInt currentIndex = new ObservableInt(0);

    BookmarkViewModel(DataSource source, SchedulerProvider schedulerProvider) {
        super(source, schedulerProvider);
    }
}
