/*
 * Shows the same screen as BoosterActivity but adds the fullscreen window flag before the parent's
 * onCreate runs.
 */
package com.evtavik.sdspeedboost;

import android.os.Bundle;
import android.view.WindowManager;

public class FullscreenActivity extends BoosterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
