/*
 * Static provider that takes the adapter from PlayQueueModule and passes it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.playqueue;

import app.list.SongAdapter;
import injection.Preconditions;

public final class PlayQueueAdapterFactory {
  public static SongAdapter provideAdapter(PlayQueueModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAdapter());
  }
}
