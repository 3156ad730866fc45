/*
 * Declares the injector and its factory type for DictionaryFragment, adding no members.
 */
package dictionary;

import injector.AndroidInjector;

public interface DictionaryFragmentInjector extends AndroidInjector<DictionaryFragment> {
    interface Builder extends AndroidInjector.Factory<DictionaryFragment> {

    }
}
