/*
 * Drives NotificationMenuService under Robolectric by sending headset-plug and Bluetooth A2DP
 * connection broadcasts. It then checks what the service's PeripheralEventReceiver does: starting
 * or stopping DisplayService, tracking connection state, honouring the throttle, blacklist and
 * ignore settings, and launching the autostart app with the volume set. Each test starts from
 * startWatching, which stores one selected app in Paper and a zero throttle before the service is
 * created. The broadcast helpers call the base class's idle before returning.
 * displayServiceStarted consumes one entry from the started-service queue per call.
 */
package com.welmerix.headsetmenu.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.headsetmenu.AppTestBase;
import com.welmerix.headsetmenu.R;
import com.welmerix.headsetmenu.domain.App;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.domain.BlacklistEntry;
import com.welmerix.headsetmenu.ui.MainActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadsetTest extends AppTestBase {

    /**
     * Controller for the service under test; tests reach its receiver through get() and destroy it
     * to check that the receiver is unregistered.
     */
    private ServiceController<NotificationMenuService> service;
    /**
     * Default shared preferences, which the tests edit to change the service's settings; commit
     * writes each change before the next broadcast is sent.
     */
    private SharedPreferences preferences;

    @Before
    public void startWatching() {
        installApp("org.music", "Music");
        App music = new App();
        music.setPackageName("org.music");
        music.setLaunchActivity("org.music.Main");
        music.setName("Music");
        music.setShownInMenu(true);
        List<App> selected = new ArrayList<>();
        selected.add(music);
        // The Paper key selectedApps holds the chosen apps, and one app shown in the menu is
        // enough for the menu to appear; the no-apps test deletes this key to get the opposite
        // case.
        Paper.put("selectedApps", selected);
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // A throttle of "0" lets back-to-back broadcasts in one test all be handled; the
        // throttling tests overwrite it with 60000 after the service exists.
        preferences.edit().putString("prefThrottle", "0").commit();

        // Only create is run, which is enough for the receiver to be registered, as the wired-plug
        // test checks before and after destroy.
        service = Robolectric.buildService(NotificationMenuService.class).create();
        // Drops anything started during create, so displayServiceStarted sees only services
        // started by later broadcasts or events.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Sends ACTION_HEADSET_PLUG with the extra state, which the tests set to 1 for plugged and 0
     * for unplugged.
     */
    private void plug(int state) {
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle();
    }

    /**
     * Every call uses the same remote device address, so connect and disconnect calls in one test
     * refer to one device; only its name changes, and the blacklist test shows that name is what
     * blacklist entries are matched against.
     */
    private void bluetooth(int state, String deviceName) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(deviceName);
        app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, state).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
    }

    /**
     * getNextStartedService removes the intent it returns, so each call checks exactly one start;
     * the result is false when nothing is queued or when the next start is some other service.
     */
    private boolean displayServiceStarted() {
        Intent started = shadowOf(app).getNextStartedService();
        return started != null && started.getComponent().getClassName().equals(DisplayService.class.getName());
    }

    @Test
    public void wiredPlugShowsTheMenuWhoseButtonStartsTheAppAndUnplugHidesIt() {
        plug(1);
        assertTrue(displayServiceStarted());

        // Starting DisplayService by hand builds the foreground notification whose RemoteViews
        // hold the menu; with one selected app, only the first button is visible.
        DisplayService display = Robolectric.buildService(DisplayService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(display).getLastForegroundNotification();
        ViewGroup menu = (ViewGroup) notification.contentView.apply(app, null);
        View first = menu.findViewById(R.id.notificationbutton1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.notificationbutton2).getVisibility());
        first.performClick();
        assertEquals("org.music/org.music.Main", shadowOf(app).getNextStartedActivity().getComponent().flattenToString());
        // While the headset is plugged, an apps-changed event from MainActivity makes the service
        // start DisplayService again.
        EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(MainActivity.class, new ArrayList<App>()));
        assertTrue(displayServiceStarted()); // shown again with the changed apps

        // Unplugging leads to DisplayService being stopped rather than started.
        plug(0);
        assertEquals(DisplayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The receiver is registered for ACTION_HEADSET_PLUG while the service lives and is gone
        // from the registered receivers after destroy.
        PeripheralEventReceiver receiver = service.get().receiver;
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).contains(receiver));
        service.destroy();
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).contains(receiver));
    }

    @Test
    public void secondBroadcastInsideTheThrottleIsDropped() {
        // With a 60000 throttle, the unplug sent right after the plug falls inside the window, so
        // no stop happens and the wired state stays connected.
        preferences.edit().putString("prefThrottle", "60000").commit();
        plug(1);
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(service.get().receiver.state.isWiredHeadsetConnected());
    }

    @Test
    public void bluetoothConnectingDoesNotStartTheThrottle() {
        preferences.edit().putString("prefThrottle", "60000").commit();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // A CONNECTING broadcast followed by CONNECTED under a 60000 throttle: the CONNECTED one
        // is still handled, so the connecting step did not open a throttle window.
        bluetooth(BluetoothProfile.STATE_CONNECTING, "Phones");
        bluetooth(BluetoothProfile.STATE_CONNECTED, "Phones");
        assertTrue(service.get().receiver.state.isBluetoothHeadsetConnected());
    }

    @Test
    public void bluetoothCountsUnlessIgnoredOrBlacklisted() {
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // A device named in the Paper blacklist still counts as a connected Bluetooth headset but
        // does not bring up the menu.
        List<BlacklistEntry> blacklist = new ArrayList<>();
        blacklist.add(new BlacklistEntry("Car"));
        Paper.put("blacklist", blacklist);

        bluetooth(BluetoothProfile.STATE_CONNECTED, "Car");
        assertTrue(service.get().receiver.state.isBluetoothHeadsetConnected());
        assertFalse(displayServiceStarted());
        // Disconnecting between cases returns the Bluetooth state to off before the next setting
        // is tried.
        bluetooth(BluetoothProfile.STATE_DISCONNECTED, "Car");

        // prefIgnoreBt keeps a non-blacklisted device from showing the menu; turning it off again
        // lets the same device show it.
        preferences.edit().putBoolean("prefIgnoreBt", true).commit();
        bluetooth(BluetoothProfile.STATE_CONNECTED, "Phones");
        assertFalse(displayServiceStarted());
        bluetooth(BluetoothProfile.STATE_DISCONNECTED, "Phones");

        preferences.edit().putBoolean("prefIgnoreBt", false).commit();
        bluetooth(BluetoothProfile.STATE_CONNECTED, "Phones");
        assertTrue(displayServiceStarted());
    }

    @Test
    public void connectWakesStartsTheChosenAppAndSetsTheVolume() {
        // Volume values are fractions of the stream maximum, and a separate Bluetooth value
        // applies because prefSeparateVolumeForBt is on; for a maximum of 15 the test expects 15 /
        // 2 = 7 after the plug and 15 after the Bluetooth connect.
        preferences.edit().putBoolean("prefWake", true).putString("prefAutostartApp", "org.music/org.music.Main")
                .putString("prefSetVolume", "0.5").putString("prefSetVolumeBt", "1")
                .putBoolean("prefSeparateVolumeForBt", true).commit();
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        plug(1);
        // prefWake makes the plug acquire a wake lock.
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        // prefAutostartApp holds a flattened package/class component, which the plug launches.
        assertEquals("org.music/org.music.Main", shadowOf(app).getNextStartedActivity().getComponent().flattenToString());
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        bluetooth(BluetoothProfile.STATE_CONNECTED, "Phones");
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Builds the current menu by starting a fresh DisplayService and returns its foreground
     * notification; it is called again after each settings change so the new values are read.
     */
    private Notification showMenu() {
        DisplayService display = Robolectric.buildService(DisplayService.class).create().startCommand(0, 1).get();
        return shadowOf(display).getLastForegroundNotification();
    }

    @Test
    public void alwaysShowShowsTheMenuWithoutAHeadset() {
        // With prefAlwaysShowNotification set, no headset is needed: an apps-changed event alone
        // starts DisplayService.
        preferences.edit().putBoolean("prefAlwaysShowNotification", true).commit();
        EventBus.getDefault().post(new Event.AppsCollectionChangedEvent(MainActivity.class, new ArrayList<App>()));
        assertTrue(displayServiceStarted());
    }

    @Test
    public void notificationFollowsLayoutColourAndIconSettings() {
        plug(1);
        Notification notification = showMenu();
        // Defaults: the left bar layout, the normal small icon and maximum priority.
        assertEquals(R.layout.notification_bar_left, notification.contentView.getLayoutId());
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        assertEquals(Notification.PRIORITY_MAX, notification.priority);

        // prefUseLayout stores a layout resource id as a string; the chosen colour becomes the
        // background of notificationlayoutinner, and the transparent-icon option swaps the small
        // icon to ic_placeholder.
        preferences.edit().putString("prefUseLayout", String.valueOf(R.layout.notification_bar_right))
                .putBoolean("prefUseBgColor", true).putInt("prefBgColorNotification", 0xff112233)
                .putBoolean("prefUseTransparentIcon", true).commit();
        notification = showMenu();
        assertEquals(R.layout.notification_bar_right, notification.contentView.getLayoutId());
        View menu = notification.contentView.apply(app, null);
        assertEquals(0xff112233, ((ColorDrawable) menu.findViewById(R.id.notificationlayoutinner).getBackground()).getColor());
        assertEquals(R.drawable.ic_placeholder, notification.getSmallIcon().getResId());

        // A value that is not a layout id falls back to the left layout; prefHideIcon, although
        // the transparent icon is still on, brings back the normal icon and lowers priority to
        // minimum.
        preferences.edit().putString("prefUseLayout", "not a layout").putBoolean("prefHideIcon", true).commit();
        notification = showMenu();
        assertEquals(R.layout.notification_bar_left, notification.contentView.getLayoutId());
        assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
        assertEquals(Notification.PRIORITY_MIN, notification.priority);
    }

    @Test
    public void noMenuWithoutChosenAppsAndNoChangeWhileBluetoothIsConnecting() {
        // Without a selectedApps entry, a plug does not start the menu.
        Paper.delete("selectedApps");
        plug(1);
        assertFalse(displayServiceStarted());
        // the plain notification for no apps still goes to an existing channel
        DisplayService display = Robolectric.buildService(DisplayService.class).create().startCommand(0, 1).get();
        // DisplayService is started first so its notificationMenuManager exists; the channel check
        // uses the id taken from the built notification.
        Notification running = display.notificationMenuManager.createNotification(new ArrayList<App>());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(running.getChannelId()));

        // A CONNECTING broadcast on its own leaves the Bluetooth state disconnected.
        bluetooth(BluetoothProfile.STATE_CONNECTING, "Phones");
        assertFalse(service.get().receiver.state.isBluetoothHeadsetConnected());
    }

    @Test
    public void doNotRelaunchBringsTheRunningAppToTheFront() {
        preferences.edit().putString("prefAutostartApp", "org.music/org.music.Main").putBoolean("prefDoNotRelaunch", true).commit();
        // Fakes a running task with the autostart component as both base and top activity; with
        // prefDoNotRelaunch set, the plug then starts no new activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("org.music", "org.music.Main");
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        plug(1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
