/*
 * Declares an injector for SpeakFragment, with a nested factory type.
 */
package speak;

import injector.AndroidInjector;

public interface SpeakComponent extends AndroidInjector<SpeakFragment> {

    interface Builder extends AndroidInjector.Factory<SpeakFragment> {
    }
}
