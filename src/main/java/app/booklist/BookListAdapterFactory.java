/*
 * Hands out the list adapter built by the module, wrapping the module's result in a not-null
 * check.
 */
package app.booklist;

import app.list.AudioBookAdapter;
import injection.Preconditions;

public final class BookListAdapterFactory {

  public static AudioBookAdapter provideAdapter(BookListModule instance) {
    return Preconditions.checkNotNull(instance.provideBookListAdapter());
  }
}
