/*
 * Sets the music stream volume from user preferences when the headset state changes, if RuleEngine
 * allows it. It subscribes to StateChangedEvent on the default EventBus from its constructor. The
 * first event of the process is skipped when ApplicationHelper.isApplicationSentToBackground
 * returns false.
 */
package com.welmerix.headsetmenu.managers;

import android.content.SharedPreferences;
import android.media.AudioManager;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.HeadsetType;
import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.utils.helpers.ApplicationHelper;
import com.orhanobut.logger.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Singleton
public class VolumeManager {
SharedPreferences sharedPreferences;
AudioManager am;

Application application;
RuleEngine ruleEngine;
/**
 * Static, so the first-event check happens once per process and is shared by every instance.
 */
private static boolean firstEventReceived;

@Inject
public VolumeManager(SharedPreferences sharedPreferences, AudioManager am, Application application, RuleEngine ruleEngine) {
    this.sharedPreferences = sharedPreferences;
    this.am = am;
    this.application = application;
    this.ruleEngine = ruleEngine;

    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
    }
}

@Subscribe
public void onEvent(final Event.StateChangedEvent event) {
    //Prevent setting volume on first event if app is running
    if (!firstEventReceived) {
        firstEventReceived = true;
        if (!ApplicationHelper.isApplicationSentToBackground(application)) {
            return;
        }
    }

    if (ruleEngine.shouldChangeVolume()) {
        setVolume(event.getHeadsetType());
    }
}

private void setVolume(HeadsetType headsetType) {

    // Each preference holds a factor applied to the maximum volume. An empty string or "-1" leaves
    // the volume alone.
    String volume = sharedPreferences.getString("prefSetVolume", "-1");
    String volumeBt = sharedPreferences.getString("prefSetVolumeBt", "-1");
    boolean separateVolumeForBt = sharedPreferences.getBoolean("prefSeparateVolumeForBt", false);
    // With separate Bluetooth volume on, a Bluetooth headset uses prefSetVolumeBt even when that
    // value is "-1". The change is then skipped rather than falling back to prefSetVolume.
    if (headsetType == HeadsetType.Bluetooth && separateVolumeForBt) {
        volume = volumeBt;
    }

    if (volume.equals("") || volume.equals("-1"))
        return;

    double factor = Double.parseDouble(volume);
    int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // The cast truncates: a factor of 0.5 with a maximum of 15 gives 7.5, which is set as 7.
    int targetVolume = (int) (maxVolume * factor);
    Logger.d("Setting volume: factor %f, targetVolume %d", factor, targetVolume);
    // Flags of 0 change the level without showing the system volume panel.
    am.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
}
}
