package app.booklist;

import app.list.AudioBookAdapter;
import injection.Preconditions;
import injection.ScopedProvider;

public final class BookListAdapterFactory implements ScopedProvider<AudioBookAdapter> {

  /**
   * Static provider that delegates to the module's adapter method.
   */
  public static AudioBookAdapter provideAdapter(BookListModule instance) {
    return Preconditions.checkNotNull(instance.provideBookListAdapter());
  }
}
