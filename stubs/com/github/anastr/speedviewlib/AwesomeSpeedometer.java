// Stand-in for SpeedView's AwesomeSpeedometer: a Speedometer with nothing of its own that this app calls.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class AwesomeSpeedometer extends Speedometer {

    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
