package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.bririlix.app.audio_book_librivox.R;

/**
 * GridView that paints a tiled background image behind its children.
 */
public class MyGridView extends GridView
{
    private Bitmap tileBitmap;
    private Bitmap patternBitmap;
    private int tileSize = 0;
    private int tileResId;

    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Read the attributes that name the drawable used as the tiled background.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyGridView, 0, 0);
        tileResId = styledAttributes.getResourceId(0, 0);
        styledAttributes.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // On the first draw, load the tile drawable and scale it to the item height.
        if(tileSize==0)
        {
            if(this.getChildCount()!=0)
                tileSize = this.getChildAt(0).getHeight();
            else
                tileSize = 300;
            // Tiles are 2/3 as wide as tall: a 300 px item height gives 200x300 tiles.
            int resId = tileResId;
            patternBitmap = BitmapFactory.decodeResource(getResources(), resId);
            patternBitmap = Bitmap.createScaledBitmap(patternBitmap, tileSize * 2 / 3, tileSize, true);
        }
        int width = 0, height = 0;
        if (patternBitmap != null)
        {
            width = patternBitmap.getWidth();
            height = patternBitmap.getHeight();
            tileBitmap = patternBitmap;
        }

        // Fill the background of this view with the tile,
        // starting each column at the top of the first child.
        int startx = 0, startTop = 0;
        // Tiling starts at the first child's top, so the background moves with the scrolled
        // content, and startTop may be negative.
        if (this.getChildCount() > 0)
            startTop = this.getChildAt(0).getTop();
        int canvasWidth = this.getWidth();
        int canvasHeight = this.getHeight();

        while (startx < canvasWidth)
        {
            int starty = startTop;
            while (starty < canvasHeight)
            {
                canvas.drawBitmap(tileBitmap, startx, starty, null);
                starty += height;
            }
            startx += width;
        }

        // Drawn after the tiles so the children appear on top.
        super.dispatchDraw(canvas);
    }
}
