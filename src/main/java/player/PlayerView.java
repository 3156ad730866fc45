/*
 * Callbacks PlayerViewModel invokes on its navigator, implemented by PlayerFragment.
 */
package player;

import android.content.Context;
import android.view.View;

interface PlayerView {

  void openBookDetails();

  void showSpeedMenu(View view);

  void toggleDownload();

  Context getViewContext();

}
