// Stand-in for the SpeedView library (com.github.anastr:speedviewlib), which no reachable registry serves:
// only the members this app calls. speedTo moves the speed over the given time and reports each change.
package com.github.anastr.speedviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.util.OnSpeedChangeListener;

public class Speedometer extends View {

    private float minSpeed, maxSpeed = 100, speed;
    private final Paint paint = new Paint();
    private OnSpeedChangeListener onSpeedChangeListener;

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setSpeedTextSize(float speedTextSize) {
        paint.setTextSize(speedTextSize);
    }

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }

    public float getSpeed() {
        return speed;
    }

    public void speedTo(float newSpeed, long moveDuration) {
        ValueAnimator animator = ValueAnimator.ofFloat(speed, Math.max(minSpeed, Math.min(maxSpeed, newSpeed)));
        animator.setDuration(moveDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float oldSpeed = speed;
                speed = (float) animation.getAnimatedValue();
                invalidate();
                if (onSpeedChangeListener != null)
                    onSpeedChangeListener.onSpeedChange(Speedometer.this, speed > oldSpeed, false);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the speed as whole-number text at the centre, unlike the library, which draws
        // the full gauge.
        canvas.drawText(String.valueOf((int) speed), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
