/*
 * Shows a static about page. onCreateView inflates the layout, then onViewCreated points the
 * toolbar's navigation icon at navigate-up and loads a bundled HTML file into the WebView.
 */
package com.bririlix.app.audio_book_librivox.ui.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bririlix.app.audio_book_librivox.R;

import app.binding.adapters.NavHelper;

public class AboutFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(navView -> onNavigationClick(toolbar, navView));
        WebView webViewAbout = view.findViewById(R.id.web_about);
        webViewAbout.loadUrl("file:///android_asset/about.html");

    }

    /**
     * The clicked view is ignored; only the toolbar is handed to NavHelper.navigateUp.
     */
    private static void onNavigationClick(Toolbar toolbar, View view) {
        NavHelper.navigateUp(toolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }


}
