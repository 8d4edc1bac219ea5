package com.welmerix.headsetmenu.service;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.State;
import com.welmerix.headsetmenu.managers.FileLogManager;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager;
import com.orhanobut.logger.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns A2DP and wired-headset broadcasts into EventBus events. Changes that arrive inside the
 * throttle window are dropped.
 */
@Singleton
public class PeripheralEventReceiver extends BroadcastReceiver {

    @Inject
    State state;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    FileLogManager fileLogManager;

    @Inject
    WakeAndAutoStartManager wakeAndAutoStartManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injected on every broadcast, so the fields are set even when the system, not the
        // component, created this receiver.
        Application.component().inject(this);

        fileLogManager.write("Intent action " + intent.getAction());

        Logger.d("Intent action " + intent.getAction());
        if (intent.getAction().equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            //Bluetooth
            int connectionState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0);
            fileLogManager.write("BT Intent extra " + connectionState);

            Logger.d("BT Intent extra " + connectionState);
            if (connectionState == BluetoothProfile.STATE_CONNECTING) {
                //dont'care for "connecting"
                return;
            } else {
                // The throttle check comes after "connecting" is skipped, so that broadcast does
                // not stamp the time. It records the time even for broadcasts it drops.
                if (isTooCloseInTime(sharedPreferences, state))
                    return;
                boolean pluggedIn = (connectionState != BluetoothProfile.STATE_DISCONNECTED
                        && connectionState != BluetoothProfile.STATE_DISCONNECTING
                        && connectionState != BluetoothA2dp.STATE_PLAYING);
                fileLogManager.write("BT Intent plugged: " + pluggedIn);
                if (state.isBluetoothHeadsetConnected() == pluggedIn)
                    //dont'send if the event wasn't changed
                    return;
                // The device extra may be absent. The event then carries a null name.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Logger.d("Sending BluetoothHeadsetEvent - pluggedin: " + pluggedIn);
                EventBus.getDefault().post(new Event.BluetoothHeadsetEvent(pluggedIn,
                        (device != null) ? device.getName() : null));
            }
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            if (isTooCloseInTime(sharedPreferences, state))
                return;
            //Wired
            int stateValue = intent.getIntExtra("state", 0);
            // Wired state: 0, or a missing extra, means unplugged. Any nonzero value means
            // plugged.
            boolean plugged = (stateValue != 0);
            // Unlike the Bluetooth branch, nothing here compares against the previous state, so
            // repeated broadcasts are posted again.
            EventBus.getDefault().post(new Event.WiredHeadsetEvent(plugged));
        } else {
            Logger.v("PeripheralEventReceiver.onReceive(" + intent.getAction() + ")");
        }
    }

    /**
     * Checks whether this state change follows the previous one closer in time than the
     * configured throttle, and records the current time as the last connection time.
     *
     * @param sharedPreferences preferences holding the throttle in milliseconds
     * @param state
     * @return true if we should omit this state change.
     */
    private static boolean isTooCloseInTime(SharedPreferences sharedPreferences, State state) {
        // The throttle is stored as a string in milliseconds and defaults to 500. A non-numeric
        // value throws NumberFormatException.
        long throttle = Long.parseLong(sharedPreferences.getString("prefThrottle", "500"));
        long lastConnection = state.getLastConnectionTime();
        long now = System.currentTimeMillis();

        Logger.d("throttle %d, diff %d, lastconn %d, now %d", throttle, now - lastConnection, lastConnection, System.currentTimeMillis());

        // Saved before returning, even when the change is dropped. With throttle 500 and events at
        // 0, 300 and 600 ms, the events at 300 and 600 are both dropped, because each gap is 300.
        state.setLastConnectionTime(now);
        // A throttle of 0 or below disables dropping.
        return throttle > 0 && (now - lastConnection) < throttle;
    }
}
