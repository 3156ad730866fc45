/*
 * A Volley NetworkImageView that fades in each bitmap it shows. Every bitmap is first handed to
 * the parent and then the platform fade_in animation is started on this view. The constructors
 * just forward to the parent's.
 */
package com.bririlix.app.audio_book_librivox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.volley.toolbox.NetworkImageView;

public class MyNetworkImageView extends NetworkImageView {

    public MyNetworkImageView(Context context) {
        super(context);
    }

    public MyNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }

    // animation here
    @Override
    public void setImageBitmap(Bitmap bm) {
        Context getContext;
        getContext = getContext();
        super.setImageBitmap(bm);

        // The animation is loaded anew on each call, so every new bitmap replays the fade from the
        // start.
        Animation animFadein = AnimationUtils.loadAnimation(getContext, android.R.anim.fade_in);
        startAnimation(animFadein);
    }
}
