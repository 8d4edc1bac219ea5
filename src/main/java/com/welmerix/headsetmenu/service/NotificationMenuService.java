/*
 * Android service whose lifetime bounds the receiver registration: onCreate injects the fields and
 * registers the receiver for the headset-plug and A2DP connection-state actions, and onDestroy
 * unregisters the same instance. START_STICKY asks the system to recreate it after killing it, and
 * onBind returning null refuses binding.
 */
package com.welmerix.headsetmenu.service;

import android.app.AlarmManager;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.managers.NotificationMenuManager;
import com.welmerix.headsetmenu.managers.VolumeManager;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager;

import javax.inject.Inject;

/**
 * Keeps PeripheralEventReceiver registered for the wired plug (delivered only to receivers
 * registered at run time) and Bluetooth A2DP changes while it runs. Injecting it creates the
 * managers, which subscribe to StateChangedEvent.
 */
public class NotificationMenuService extends Service {

    @Inject
    PeripheralEventReceiver receiver;

    @Inject
    AlarmManager alarmManager;

    @Inject
    NotificationMenuManager notificationMenuManager;

    @Inject
    WakeAndAutoStartManager autostartManager;

    @Inject
    VolumeManager volumeManager;

    @Inject
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before registerReceiver, since receiver is null until then.
        Application.component().inject(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // This same object is the one passed to unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws.
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
