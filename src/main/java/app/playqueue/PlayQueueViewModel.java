/*
 * View model for the play-queue sheet: it holds the track list that PlayQueueFragment fills and
 * forwards dismiss() to the navigator that the fragment sets in onCreate.
 */
package app.playqueue;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import base.BaseViewModel;
import app.data.DataSource;
import scheduler.SchedulerProvider;

public class PlayQueueViewModel extends BaseViewModel<DismissListener> {

  /**
   * Public and mutable; the fragment clears and refills it, and as an ObservableArrayList it
   * reports each change to its listeners.
   */
  public ObservableList<Song> tracks = new ObservableArrayList<>();

  PlayQueueViewModel(DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    super(dataSource, schedulerProvider);
  }

  public void dismiss() {
    getNavigator().dismissPlayQueue();
  }
}
