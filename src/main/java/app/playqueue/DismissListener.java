/*
 * Callback through which PlayQueueViewModel.dismiss() asks PlayQueueFragment to close itself.
 */
package app.playqueue;

interface DismissListener {

  void dismissPlayQueue();
}
