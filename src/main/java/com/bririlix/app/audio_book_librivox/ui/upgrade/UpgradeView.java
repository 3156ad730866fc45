/*
 * Lets the view model show plan prices and close the upgrade screen.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

interface UpgradeView {

  void showPrices(String price, String unit, String days);

    void onDismiss();
}
