/*
 * Declares the injector for the list fragment and its factory type.
 */
package app.booklist;

import injector.AndroidInjector;

public interface BookListView extends AndroidInjector<BookListFragment> {

    interface Injector extends AndroidInjector.Factory<BookListFragment> {
    }
}
