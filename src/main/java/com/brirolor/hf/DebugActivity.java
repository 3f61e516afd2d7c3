/*
 * Debug screen that shows the activity_debug layout and then runs
 * BleDataSportTestUtils.debugStepData once, each time the activity is created.
 */
package com.brirolor.hf;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brirolor.hf.ble.datatest.BleDataSportTestUtils;

public class DebugActivity extends Activity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        BleDataSportTestUtils.debugStepData();
    }
}
