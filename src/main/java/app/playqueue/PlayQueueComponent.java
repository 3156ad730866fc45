/*
 * Injector interface for PlayQueueFragment, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.playqueue;

import injector.AndroidInjector;

public interface PlayQueueComponent   extends AndroidInjector<PlayQueueFragment> {

  interface Builder extends AndroidInjector.Factory<PlayQueueFragment> {
  }
}
