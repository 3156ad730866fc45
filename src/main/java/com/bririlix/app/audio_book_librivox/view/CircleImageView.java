/*
 * Shows an image clipped to a circle with an optional ring border, while the whole view spins
 * slowly. Each image setter turns its input into a bitmap and calls updateShader, which builds a
 * clamped BitmapShader, works out the ring and image radii from the view size, border width and
 * overlay flag, and sets a centre-crop matrix. onDraw then paints one filled circle with that
 * shader and one stroked circle for the border. Size and border changes rerun the same setup, and
 * the rotation started in init can be frozen and continued at the same angle through
 * pauseAnimation and resumeAnimation.
 */
package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.bririlix.app.audio_book_librivox.R;

import app.binding.adapters.AppLog;

public class CircleImageView extends ImageView
{

    /**
     * The only scale type supported: getScaleType always reports it and setScaleType rejects any
     * other value.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private final RectF drawRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * Mirrors the pause/resume state; it starts true because init starts the rotation immediately.
     */
    public boolean animating = true;

    private int borderColor = Color.BLACK;
    private int borderWidth = 0;

    private Bitmap sourceBitmap;
    private BitmapShader shader;
    private ColorFilter colorFilter;

    /**
     * Radius of the image circle, taken from drawRect.
     */
    private float outerRadius;
    /**
     * Radius at the centre of the border stroke, so half the stroke lies on each side of it.
     */
    private float borderRadius;
    private int bitmapWidth;
    private int bitmapHeight;

    private boolean borderOverlay; //Border within rectangle bounds.
    /**
     * Stays false until init runs, so image setters reached earlier only set pendingSetup and init
     * performs the deferred updateShader.
     */
    private boolean viewReady;
    private boolean pendingSetup;

    public CircleImageView(Context context)
    {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Attributes are read by index, so 0 must be the border colour, 1 the overlay flag and 2
        // the width in R.styleable.CircleImageView; when the colour is absent the default becomes
        // 0 (transparent), not Color.BLACK.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(2, 0);
        borderColor = a.getColor(0, 0);
        borderOverlay = a.getBoolean(1, false);
        a.recycle();
        init();
    }

    private void init()
    {
        // Goes to super because this class's own setScaleType only validates and never applies the
        // value.
        super.setScaleType(defaultScaleType);
        viewReady = true;
        if (pendingSetup)
        {
            updateShader();
            pendingSetup = false;
        }
        // Rotates about the view centre, one full turn every 15 seconds at constant speed,
        // repeating forever, starting as soon as the view is built.
        rotateAnimation = new PausableRotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(15000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation(rotateAnimation);
    }

    @Override
    public ScaleType getScaleType()
    {
        return defaultScaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType)
    {
        if (scaleType != defaultScaleType)
        {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds)
    {
        if (adjustViewBounds)
        {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // ImageView's own drawing is never called, so with no drawable nothing is drawn at all.
        if (getDrawable() == null)
        {
            return;
        }
        // Integer division picks the centre, e.g. a width of 101 gives x = 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, imagePaint);
        if (borderWidth != 0)
        {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the shader matrix depend on the view size, so they are recomputed here.
        updateShader();
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public void setBorderColor(int borderColor)
    {
        // Only the paint colour changes, so no geometry needs recomputing, just a redraw.
        if (borderColor == this.borderColor)
        {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderColorResource(int borderColorRes)
    {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    /**
     * Width changes the radii and the image inset, so the full setup is rerun.
     */
    public void setBorderWidth(int borderWidth)
    {
        if (borderWidth == this.borderWidth)
        {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    public void setBorderOverlay(boolean borderOverlay)
    {
        if (borderOverlay == this.borderOverlay)
        {
            return;
        }

        this.borderOverlay = borderOverlay;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        // Drawables that do not already wrap a bitmap are rasterised so the shader has a bitmap to
        // sample.
        sourceBitmap = createBitmapFromDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        sourceBitmap = createBitmapFromDrawable(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri)
    {
        super.setImageURI(uri);
        sourceBitmap = createBitmapFromDrawable(getDrawable());
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        // Compared by reference, so an equal but distinct filter is still applied.
        if (cf == this.colorFilter)
        {
            return;
        }

        this.colorFilter = cf;
        imagePaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    private Bitmap createBitmapFromDrawable(Drawable drawable)
    {
        if (drawable == null)
        {
            return null;
        }

        if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try
        {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable)
            {
                // A ColorDrawable has no intrinsic size, so a small 2x2 bitmap filled with its
                // colour is enough for a clamped shader.
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            }
            else
            {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        catch (OutOfMemoryError | IllegalArgumentException e)
        {
            // When memory runs out or the drawable has no intrinsic size, there is no bitmap, and
            // updateShader returns without touching the paints.
            return null;
        }
    }

    /**
     * Example with a 200x200 view and a border of 10 without overlay: borderRadius = 190/2 = 95,
     * drawRect is inset to 10..190 (180x180) so outerRadius = 90, and the 10-wide stroke at radius
     * 95 covers 90..100, meeting the image edge and the view edge. With overlay, drawRect stays
     * 200x200, outerRadius is 100 and the ring is painted over the image's outer edge.
     */
    private void updateShader()
    {
        if (!viewReady)
        {
            pendingSetup = true;
            return;
        }
        if (this.sourceBitmap == null)
        {
            return;
        }
        // CLAMP repeats edge pixels, which only matters if the scaled image fails to cover
        // drawRect.
        shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStrokeWidth(this.borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        drawRect.set(viewRect);
        if (!borderOverlay)
        {
            drawRect.inset(borderWidth, borderWidth);
        }
        outerRadius = Math.min(drawRect.height() / 2, drawRect.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Centre-crop: the aspect ratios are compared by cross multiplication, the image is scaled so
     * its shorter side fills drawRect and the overflow is split evenly. Example: a 400x200 bitmap
     * in a 180x180 rect gives 400*180 > 180*200, so scale = 180/200 = 0.9, the scaled width is 360
     * and dx = (180 - 360) * 0.5 = -90.
     */
    private void updateShaderMatrix()
    {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight)
        {
            scale = drawRect.height() / (float) bitmapHeight;
            dx = (drawRect.width() - bitmapWidth * scale) * 0.5f;
        }
        else
        {
            scale = drawRect.width() / (float) bitmapWidth;
            dy = (drawRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are cast to whole pixels, then shifted by drawRect's left and top so the image
        // lines up with the inset rect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawRect.left, (int) (dy + 0.5f) + drawRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * Pauses by pushing the start time forward on every frame so the elapsed time, and therefore
     * the angle, stays fixed. Example: started at t=1000 and paused at the frame at t=4000 gives
     * pausedOffset = 3000; at t=9000 the start becomes 6000, the elapsed time is still 3000 and
     * the angle stays at 3000/15000 * 360 = 72 degrees.
     */
    private class PausableRotateAnimation extends RotateAnimation
    {
        private long pausedOffset = 0;
        private boolean paused = false;

        public PausableRotateAnimation (float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
                                        int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            // On the first frame after pause the elapsed time is captured once.
            if (paused && pausedOffset == 0) {
                pausedOffset = currentTime - getStartTime();
            }
            if (paused) {
                setStartTime(currentTime - pausedOffset);
            }
            return super.getTransformation(currentTime, outTransformation);
        }

        public void pause() {
            // Cleared so this pause captures the current position rather than one from an earlier
            // pause.
            pausedOffset = 0;
            paused = true;
        }

        public void resume() {
            // The start time was already shifted while paused, so the rotation continues from the
            // frozen angle.
            paused = false;
        }
    }

    /**
     * Assigned in init, which every constructor calls, so it exists before pauseAnimation or
     * resumeAnimation can run.
     */
    private PausableRotateAnimation rotateAnimation;

    public void pauseAnimation()
    {
        AppLog.logInfo("CircleImage: Pause Animation");
        rotateAnimation.pause();
        animating = false;
    }

    public void resumeAnimation()
    {
        AppLog.logInfo("CircleImage: Resume Animation");
        rotateAnimation.resume();
        animating = true;
    }
}
