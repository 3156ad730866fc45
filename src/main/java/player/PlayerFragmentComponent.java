/*
 * Injection contract for PlayerFragment, with a factory for its injector.
 */
package player;

import injector.AndroidInjector;

public interface PlayerFragmentComponent extends AndroidInjector<PlayerFragment> {

  interface Factory extends AndroidInjector.Factory<PlayerFragment> {}
}
