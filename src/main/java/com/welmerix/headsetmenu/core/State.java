/*
 * Holds the current headset connection state for the process. The constructor takes the starting
 * wired state from AudioManager and the Bluetooth state from the default adapter's headset
 * profile, then registers the object on the default EventBus. After that, Bluetooth and wired
 * events update the flags and post a StateChangedEvent only when a flag actually changes.
 * RuleEngine reads the flags and the device name through the getters.
 */
package com.welmerix.headsetmenu.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioManager;

import com.welmerix.headsetmenu.domain.App;
import com.orhanobut.logger.Logger;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Singleton
public class State {

    public Application application;

    private boolean wiredHeadsetConnected;
    private boolean bluetoothHeadsetConnected;
    private String bluetoothDeviceName;
    private List<App> selectedApps;
    private long lastConnectionTime;
    private String debugInfo;

    @Inject
    public State(Application application) {

        this.application = application;

        AudioManager am = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        this.wiredHeadsetConnected = am.isWiredHeadsetOn();

        // get the default adapter
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // check if headset is currently connected
        this.bluetoothHeadsetConnected = (bluetoothAdapter != null && bluetoothAdapter.isEnabled() &&
                bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED);

        // The check keeps the object from being registered twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(Event.BluetoothHeadsetEvent btEvent) {
        Logger.d("Received BluetoothHeadsetEvent - plugged: " + btEvent.isConnected());

        // The name is replaced on every Bluetooth event, even when the connected flag stays the
        // same, so it always reflects the latest event.
        this.setBluetoothDeviceName(btEvent.getDeviceName());

        boolean wasConnected = this.bluetoothHeadsetConnected;

        this.bluetoothHeadsetConnected = btEvent.isConnected();

        // For example, if the stored flag is already true and another connected event arrives,
        // nothing is posted; a later disconnected event posts StateChangedEvent(false, Bluetooth).
        if(wasConnected != btEvent.isConnected()) {
            Logger.d("Sending StateChangedEvent - pluggedin: " + btEvent.isConnected());
            EventBus.getDefault().post(new Event.StateChangedEvent(btEvent.isConnected(), HeadsetType.Bluetooth));
        }
    }

    @Subscribe
    public void onEvent(Event.WiredHeadsetEvent wiredEvent) {
        boolean wasConnected = this.wiredHeadsetConnected;

        this.wiredHeadsetConnected = wiredEvent.isConnected();

        // Same rule as for Bluetooth: only a change from the stored value is passed on as a
        // StateChangedEvent.
        if(wasConnected != wiredEvent.isConnected()) {
            EventBus.getDefault().post(new Event.StateChangedEvent(wiredEvent.isConnected(), HeadsetType.Wired));
        }
    }

    public boolean isWiredHeadsetConnected() { return wiredHeadsetConnected; }

    public boolean isBluetoothHeadsetConnected() {
        return bluetoothHeadsetConnected;
    }

    public String getBluetoothDeviceName() {
        return bluetoothDeviceName;
    }

    private void setBluetoothDeviceName(String bluetoothDeviceName) {
        this.bluetoothDeviceName = bluetoothDeviceName;
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
    }

    public List<App> getSelectedApps() {
        return selectedApps;
    }

    public long getLastConnectionTime() {
        return lastConnectionTime;
    }

    public void setLastConnectionTime(long value) {
        Logger.d("Setting last connection time to %d", value);
        this.lastConnectionTime = value;
    }
}
