package app.playqueue;

/**
 * Component for PlayQueueFragment. Builder declares no members of its own.
 */
public interface PlayQueueComponent   extends id.b_2<PlayQueueFragment> {

  interface Builder extends id.b_2.a_2<PlayQueueFragment> {
  }
}
