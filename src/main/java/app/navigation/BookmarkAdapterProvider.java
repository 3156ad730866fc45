package app.navigation;

import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragment;

import app.list.SimplePagerAdapter;
import injection.c_2;
import injection.e_2;

public final class BookmarkAdapterProvider implements c_2<SimplePagerAdapter> {

    /**
     * Static entry point that only delegates to the module's adapter method, passing the fragment.
     */
    public static SimplePagerAdapter provideAdapter(BookmarkFragmentModule module2, BookmarkFragment view) {
        return e_2.e(module2.provideAdapter(view));
    }
}
