/*
 * Injector contract for CategoryFragment, with a factory type that creates it.
 */
package ui.category;

import injector.AndroidInjector;

public interface CategoryFragmentComponent extends AndroidInjector<CategoryFragment> {
  interface Factory extends AndroidInjector.Factory<CategoryFragment> {}
}
