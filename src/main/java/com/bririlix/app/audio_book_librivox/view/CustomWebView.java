/*
 * WebView that runs JavaScript, which Java code drives by loading javascript: URLs for theme, text
 * size and start-up configuration. bindBookActivity turns on selection mode, exposes a BookBridge
 * to the page under the name Book, and sends selected words to the activity's word lookup. Touch
 * handling depends on selectionEnabled: without it every touch goes only to the supplied
 * GestureDetector, and with it the detector gets the first chance and horizontal over-scroll is
 * pinned to zero.
 */
package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bririlix.app.audio_book_librivox.activity.BookActivity;
import com.bririlix.app.audio_book_librivox.bridge.BookBridge;
import com.bririlix.app.audio_book_librivox.webselect.selector.WordSelector;

public class CustomWebView extends WebView
{
    private GestureDetector gestureDetector;
    public boolean selectionEnabled = false;

    public CustomWebView(Context context)
    {
        super(context);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        configureSettings();
    }

    private void configureSettings()
    {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void bindBookActivity(final BookActivity activity)
    {
        configureSettings();
        this.selectionEnabled = true;
        // Page scripts reach the bridge as the global object Book.
        this.addJavascriptInterface(new BookBridge(activity), "Book");
        WordSelector wordSelector = WordSelector.create(activity, this);
        wordSelector.setListener(new WordSelector.WordSelectorListener()
        {
            @Override
            public void onSelectionStart()
            {

            }

            @Override
            public void onWordSelected(final String s)
            {
                Log.i("Word select", s);
                // runOnUiThread makes the lookup run on the UI thread, whichever thread delivers
                // the callback.
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        activity.wordLookup.lookUp(s);
                    }
                });
            }

            @Override
            public void onSelectionEnd()
            {

            }
        });
    }



    @Override
    protected void onScrollChanged( int l, int t, int oldl, int oldt )
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * setGestureDetector must have been called before the first touch arrives, because both
     * branches use the detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(!this.selectionEnabled)
        {
            // Every event is consumed here, so the WebView's own touch handling, including
            // scrolling and selection, never runs in this mode.
            gestureDetector.onTouchEvent(ev);
            return true;
        }
        // Short-circuit: the WebView only sees events that the detector does not consume.
        return gestureDetector.onTouchEvent(ev)
                || super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY)
    {
        // Passing 0 keeps the horizontal scroll at the left edge while selection is enabled.
        if(this.selectionEnabled)
            super.onOverScrolled(0,scrollY,clampedX,clampedY);
        else
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void setGestureDetector(GestureDetector gestureDetector)
    {
        this.gestureDetector = gestureDetector;
    }

    public void setDarkMode()
    {
        this.loadUrl("javascript:darkMode()");
    }

    public void setLightMode()
    {
        this.loadUrl("javascript:lightMode()");
    }

    public void decreaseTextSize()
    {
        // The boolean becomes script text, e.g. "javascript:decTextSize(true)".
        this.loadUrl("javascript:decTextSize("+selectionEnabled+")");
    }

    public void increaseTextSize()
    {
        this.loadUrl("javascript:incTextSize("+selectionEnabled+")");
    }

    public void configure(boolean darkTheme, boolean isReady, int textSize)
    {
        // Example: configure(true, false, 18) loads
        // "javascript:configureStart(true,true,false,18)"; the first argument is always true.
        this.loadUrl("javascript:configureStart(true,"+darkTheme+","+isReady+","+textSize+")");
    }
}
