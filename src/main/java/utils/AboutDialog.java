/*
 * Builds an AlertDialog but does not show it. The dialog is titled with the app name, and its body
 * is a WebView that loads the bundled about.html asset. The OK button has no listener, so a click
 * only dismisses the dialog.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.bririlix.app.audio_book_librivox.R;

/**
 * The settings' About dialog: the app's about page, the one AboutFragment shows.
 */
public class AboutDialog {
    private final Context context;

    public AboutDialog(Context context) {
        this.context = context;
    }

    public Dialog build() {
        WebView page = new WebView(context);
        page.loadUrl("file:///android_asset/about.html");
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setView(page)
                .setPositiveButton(R.string.button_ok, null)
                .create();
    }
}
