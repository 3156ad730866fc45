/*
 * Draws five evenly spaced gray circular ticks along the seek bar's track, underneath the bar
 * itself. onDraw recomputes the track width and vertical center on each pass and stores them in
 * fields that drawTick reads, so drawTick must run after those fields are set within the same
 * draw.
 */
package com.bririlix.app.audio_book_librivox.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.bririlix.app.audio_book_librivox.R;

public class CustomSeekBar extends AppCompatSeekBar {

    private float trackWidth;
    private float centerY;
    private Paint paint;

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vẽ các tick tròn trên SeekBar
        trackWidth = getWidth() - 2 * getPaddingStart(); // Adjusted for padding
        centerY = getHeight() / 2f;

        // Set the color of the ticks
        paint.setColor(getResources().getColor(R.color.gray));

        // Set the size of the text
        paint.setTextSize(centerY / 2f);

        // Draw ticks
        drawTick(canvas, 0, "Tiny");
        drawTick(canvas, 1, "Small");
        drawTick(canvas, 2, "Medium");
        drawTick(canvas, 3, "Large");
        drawTick(canvas, 4, "Huge");

        // Drawn last so the track and thumb paint over the ticks.
        super.onDraw(canvas);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Places positions 0 to 4 a quarter of the track apart: a width of 500 with start padding 20
     * gives trackWidth 460 and x at 20, 135, 250, 365 and 480.
     */
    private void drawTick(Canvas canvas, int position, String text) {
        // Vẽ tick tròn
        float x = getPaddingStart() + position * trackWidth / 4;
        canvas.drawCircle(x, centerY, 14, paint);
    }
}
