package player;

import injector.b_2;

/**
 * Component typed to PlayerFragment through b_2; its Factory is typed the same way.
 */
public interface PlayerFragmentComponent extends b_2<PlayerFragment> {

  interface Factory extends b_2.a_2<PlayerFragment> {}
}
