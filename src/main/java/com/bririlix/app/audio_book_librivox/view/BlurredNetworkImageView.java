/*
 * A Volley NetworkImageView that displays loaded bitmaps blurred. On newer API levels,
 * setImageBitmap sends each non-null bitmap through blurBitmap. blurBitmap runs a RenderScript
 * intrinsic blur into a new bitmap, which is then wrapped in a BitmapDrawable. Older levels show
 * the bitmap unchanged.
 */
package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class BlurredNetworkImageView extends NetworkImageView {
    /**
     * Needed for resources when wrapping the drawable and for creating the RenderScript context.
     */
    Context context;

    public BlurredNetworkImageView(Context context) {
        super(context);
        this.context = context;
    }

    public BlurredNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BlurredNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Above HONEYCOMB_MR2 (API 13), a null bitmap leaves the current image untouched, while
        // older versions pass null through to the superclass.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (bitmap != null)
                setImageDrawable(new BitmapDrawable(context.getResources(), blurBitmap(bitmap)));
        } else super.setImageBitmap(bitmap);
    }

    // Returns a blurred copy, or the original bitmap if blurring fails
    public Bitmap blurBitmap(Bitmap bitmap) {
        Bitmap outputBitmap = null;
        RenderScript renderScript = null;
        try {
            // Output has the input's size, and ARGB_8888 matches the U8_4 element the blur is
            // created with.
            outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
            // Radius in pixels; ScriptIntrinsicBlur accepts values above 0 up to 25.
            theIntrinsic.setRadius(5);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the unblurred input is returned, so the view still shows an image.
            outputBitmap = bitmap;
        } finally {
            // Releases the RenderScript context on both paths; it is still null if createBitmap
            // threw first.
            if (renderScript != null)
                renderScript.destroy();
        }
        return outputBitmap;
    }

}
