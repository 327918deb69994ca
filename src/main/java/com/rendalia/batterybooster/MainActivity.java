/*
 * Shows the charge layout and starts BatteryService with action_charge_status 0, the value
 * BootReceiver sends on power connected, each time the activity is created.
 */
package com.rendalia.batterybooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity_main);
        Intent i = new Intent(this, BatteryService.class);
        i.putExtra("action_charge_status", 0);
        startService(i);

    }


}
