package app.playqueue;

import app.list.SongAdapter;

public final class PlayQueueAdapterFactory implements kd.c_2<SongAdapter> {
  /**
   * Each call builds a new adapter from the module, passed through kd.e_2.e.
   */
  public static SongAdapter provideAdapter(PlayQueueModule module) {
    return kd.e_2.e(module.provideAdapter());
  }
}
