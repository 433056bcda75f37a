// Stand-in for SpeedView's listener of speed changes.
package com.github.anastr.speedviewlib.util;

import com.github.anastr.speedviewlib.Speedometer;

public interface OnSpeedChangeListener {
    void onSpeedChange(Speedometer speedometer, boolean isSpeedUp, boolean isByTremble);
}
