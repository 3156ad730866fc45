/*
 * Checks under Robolectric that the app's compiled resources and theme load: a context wrapped in
 * AppTheme must read the app name, report the Material theme attribute and host a JustifyTextView
 * that gives back the text set on it.
 */
package com.bririlix.app.audio_book_librivox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.bririlix.app.audio_book_librivox.utils.JustifyTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resources linked by aapt are what Robolectric loads, and the app's views inflate under its theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void appResourcesAndThemeLoad() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        assertEquals("Audio Books", context.getString(R.string.app_name));
        // The attribute is resolved against the wrapped theme, and getBoolean falls back to false
        // when the theme does not define it, so the assertion fails unless AppTheme is a Material
        // theme.
        TypedArray a = context.obtainStyledAttributes(new int[]{com.google.android.material.R.attr.isMaterialTheme});
        assertTrue(a.getBoolean(0, false));
        a.recycle();
        JustifyTextView view = new JustifyTextView(context, null);
        view.setText("a line of text");
        assertEquals("a line of text", view.getText().toString());
    }
}
