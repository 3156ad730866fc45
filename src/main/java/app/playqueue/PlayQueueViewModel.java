package app.playqueue;

import androidx.databinding.k_2;
import androidx.databinding.m_2;

import com.bririlix.app.audio_book_librivox.data.model.api.Song;

import base.BaseViewModel;
import app.data.DataSource;
import scheduler.SchedulerProvider;

public class PlayQueueViewModel extends BaseViewModel<DismissListener> {

  /**
   * Cleared and refilled by PlayQueueFragment.onCreate from the target's playlist.
   */
  public m_2<Song> tracks = new k_2<>();

  PlayQueueViewModel(DataSource dataSource,
      SchedulerProvider schedulerProvider) {
    super(dataSource, schedulerProvider);
  }

  /**
   * Relies on setNavigator, which is called in PlayQueueFragment.onCreate, having run first.
   */
  public void dismiss() {
    getNavigator().dismissPlayQueue();
  }
}
