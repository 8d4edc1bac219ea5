/*
 * On each headset state change, it can turn the screen on and can launch or refocus a chosen app,
 * each step gated by RuleEngine. It subscribes to StateChangedEvent on the default EventBus in its
 * constructor. The first event of the process is ignored when the application is not in the
 * background. The target app is read from the prefAutostartApp preference as a flattened component
 * name.
 */
package com.welmerix.headsetmenu.managers;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.core.Event;
import com.welmerix.headsetmenu.core.RuleEngine;
import com.welmerix.headsetmenu.utils.helpers.ApplicationHelper;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Singleton
public class WakeAndAutoStartManager {
SharedPreferences sharedPreferences;
PowerManager pm;
Application application;
RuleEngine ruleEngine;
ActivityManager activityManager;
/**
 * Static, so the first event is checked once per process across all instances.
 */
private static boolean firstEventReceived;


@Inject
public WakeAndAutoStartManager(SharedPreferences sharedPreferences, PowerManager pm, Application application, RuleEngine ruleEngine, ActivityManager activityManager) {
    this.sharedPreferences = sharedPreferences;
    this.pm = pm;
    this.application = application;
    this.ruleEngine = ruleEngine;
    this.activityManager = activityManager;

    if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
    }
}

@Subscribe
public void onEvent(final Event.StateChangedEvent event) {
    //Prevent waking up and auto-starting on first event if app is running
    if (!firstEventReceived) {
        firstEventReceived = true;
        if (!ApplicationHelper.isApplicationSentToBackground(application)) {
            return;
        }
    }

    // wake and autoStart each check their own rule as well, so this outer rule is a shared gate
    // and either step can still be skipped.
    if (ruleEngine.shouldWakeUpAndStartApps()) {
        wake();
        autoStart();
    }
}

private void wake() {
    if (!ruleEngine.shouldWake()) return;
    // Acquiring with ACQUIRE_CAUSES_WAKEUP turns the screen on. Releasing at once leaves the
    // normal screen timeout in charge.
    final PowerManager.WakeLock wake = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag");
    wake.acquire();
    wake.release();
}

private void autoStart() {


    //Should we auto start a app?
    if (!ruleEngine.shouldStartApp()) {
        return;
    }
    String autostartApp = sharedPreferences.getString("prefAutostartApp", "");

    //If the app is already running, bring it to the front instead of relaunching it
    if (ruleEngine.shouldNotRelaunch()) {
        // Only the package part is compared, so any running task whose base activity is in that
        // package counts, whichever activity it is.
        String packageName = ApplicationHelper.getPackageName(autostartApp);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        //Find app in current runningtasks
        for (ActivityManager.RunningTaskInfo task : tasks) {

            if (task.baseActivity.getPackageName().equals(packageName)) {
                //Move app back to foreground
                activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return;
            }
        }
    }


    //Run if not open or if we don't care if it's closed
    Intent intent = new Intent(Intent.ACTION_MAIN);
    // unflattenFromString expects the package/class form. The same preference string feeds both
    // the package lookup above and this launch.
    intent.setComponent(ComponentName.unflattenFromString(autostartApp));
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    // NEW_TASK is needed because the activity is started from the application context, not from an
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    application.startActivity(intent);
}

}
