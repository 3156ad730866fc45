package com.bririlix.app.audio_book_librivox.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a description given as HTML; refreshText makes its links work once the text is set.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshText() {
        setMovementMethod(LinkMovementMethod.getInstance());
        requestLayout();
    }
}
