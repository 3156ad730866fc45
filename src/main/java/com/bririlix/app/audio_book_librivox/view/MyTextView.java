/*
 * A TextView whose constructors each call the empty init hook after the parent constructor, and
 * whose setText(String) overload forwards straight to the parent.
 */
package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView(Context context) {
        super(context);
        init();
    }

    /**
     * All three constructors call this once the parent has finished constructing. It currently
     * does nothing.
     */
    public void init() {
    }

    public void setText(String text) {
        super.setText(text);
    }
}
