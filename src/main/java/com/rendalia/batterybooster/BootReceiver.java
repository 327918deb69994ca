/*
 * Relays charger plug and unplug broadcasts to BatteryService. Each start request carries an
 * action_charge_status extra: 0 for power connected, 1 for disconnected and -1 for any other
 * action. Connect and disconnect also send the app-level broadcasts battery_charge_in or
 * battery_charge_out.
 */
package com.rendalia.batterybooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DebugLog;
import unnamed.EventManager;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("devlog", "POWER action received");
        String action = intent.getAction();
        if (action.equalsIgnoreCase(Intent.ACTION_POWER_CONNECTED)) {
            Intent service = new Intent(context, BatteryService.class);
            service.putExtra("action_charge_status", 0);
            context.startService(service);
            // Only the connect branch dispatches an EventManager event; the disconnect branch has
            // no counterpart.
            EventManager.getInstance().dispatchEvent("newwificharge_power_connected", null, null, null);
            Intent intentc = new Intent();
            intentc.setAction("battery_charge_in");
            context.sendBroadcast(intentc);
        } else if (action.equalsIgnoreCase(Intent.ACTION_POWER_DISCONNECTED)) {
            Intent service = new Intent(context, BatteryService.class);
            service.putExtra("action_charge_status", 1);
            context.startService(service);
            Intent intentc = new Intent();
            intentc.setAction("battery_charge_out");
            context.sendBroadcast(intentc);
        } else {
            // Any other action delivered to this receiver still starts the service, with -1 as the
            // status.
            Intent service = new Intent(context, BatteryService.class);
            service.putExtra("action_charge_status", -1);
            context.startService(service);
        }

    }
}
