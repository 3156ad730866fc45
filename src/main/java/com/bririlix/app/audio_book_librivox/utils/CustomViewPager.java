/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled. While the flag is false,
 * both touch handlers return false, so the pager neither takes gestures from its children nor
 * moves pages. Exceptions from the pager's own touch handling are logged, and the event is
 * reported as unhandled.
 */
package com.bririlix.app.audio_book_librivox.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // The && short-circuits, so the pager's handler is not called at all while paging is
            // disabled.
            return this.pagingEnabled && super.onInterceptTouchEvent(event);
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.pagingEnabled && super.onTouchEvent(event);
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
