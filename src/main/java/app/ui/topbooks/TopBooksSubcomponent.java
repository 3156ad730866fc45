package app.ui.topbooks;

import injector.b_2;

/**
 * Injection entry for TopBooksFragment, with its nested builder type.
 */
public interface TopBooksSubcomponent extends b_2<TopBooksFragment> {

    interface TopBooksSubcomponentBuilder extends b_2.a_2<TopBooksFragment> {
    }
}
