/*
 * Static provider that obtains the bookmark pager adapter from BookmarkFragmentModule for a given
 * fragment and passes it through Preconditions.checkNotNullFromProvides before returning it.
 */
package app.navigation;

import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragment;

import app.list.SimplePagerAdapter;
import injection.Preconditions;

public final class BookmarkAdapterProvider {

    public static SimplePagerAdapter provideAdapter(BookmarkFragmentModule module2, BookmarkFragment view) {
        return Preconditions.checkNotNullFromProvides(module2.provideAdapter(view));
    }
}
