// Stand-in for the Lottie renderer's LottieAnimationView: a plain view that holds the animation's JSON
// and draws one placeholder circle while playing.
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.json.JSONObject;

public class LottieAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JSONObject composition;
    private boolean playing;
    private int repeatCount;

    public LottieAnimationView(Context context) {
        super(context);
        paint.setColor(Color.rgb(33, 150, 243));
    }

    public void setComposition(JSONObject composition) {
        this.composition = composition;
        invalidate();
    }

    public void playAnimation() {
        playing = true;
        invalidate();
    }

    public void pauseAnimation() {
        playing = false;
        invalidate();
    }

    public boolean isAnimating() {
        return playing;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The real Lottie view renders the animation's frames and honours the repeat count; this
        // stub draws one static circle and never reads repeatCount.
        if (playing && composition != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
        }
    }
}
