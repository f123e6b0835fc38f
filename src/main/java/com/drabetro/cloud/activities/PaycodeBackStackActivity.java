/*
 * Starts the paycode screen on top of the home screen, so back returns home, and then finishes
 * without showing anything itself.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaycodeBackStackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivities(new Intent[]{new Intent(this, HomeAppFiveActivity.class), new Intent(this, OriginalPaycodeActivity.class)});
        finish();
    }
}
