/*
 * Injector contract for TopBooksFragment, with a nested factory interface that creates it for a
 * fragment.
 */
package app.ui.topbooks;

import injector.AndroidInjector;

public interface TopBooksSubcomponent extends AndroidInjector<TopBooksFragment> {

    interface TopBooksSubcomponentBuilder extends AndroidInjector.Factory<TopBooksFragment> {
    }
}
