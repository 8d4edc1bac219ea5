/*
 * Starts up the process-wide application. It sets up logging, builds the injection graph from the
 * static instance, starts Crashlytics and initialises Paper. It turns file logging off when
 * storage write permission is missing, then starts the background service and asks for the app
 * list to be loaded. component() returns the graph built here for the other classes.
 */
package com.welmerix.headsetmenu.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.welmerix.headsetmenu.core.dagger.DaggerComponent;
import com.welmerix.headsetmenu.core.dagger.DaggerGraph;
import com.welmerix.headsetmenu.service.BootReceiver;
import com.orhanobut.logger.Logger;

import io.fabric.sdk.android.Fabric;
import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class Application extends android.app.Application {

    private static Application instance;

    private static DaggerGraph graph;

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.init().methodOffset(1).methodCount(4);

        // instance must be set before the graph is built, because buildComponentAndInject() reads
        // this static field.
        instance = this;
        buildComponentAndInject();

        Context context = getApplicationContext();
        Fabric.with(context, new Crashlytics());

        // Paper is initialised before the service starts and before the load request is posted.
        Paper.init(context);

        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // commit() writes the setting synchronously, so the false value is already stored when
            // the service starts on the next line.
            sharedPreferences.edit().putBoolean("prefEnableLog", false).commit();
        }

        BootReceiver.startService(this);

        // The event is posted as sticky, so a subscriber that registers later still receives it;
        // false asks for a load, not a reload.
        EventBus.getDefault().postSticky(new Event.AppListLoadRequestedEvent(false));
    }

    public static DaggerGraph component() {
        return graph;
    }

    public static void buildComponentAndInject() {
        graph = DaggerComponent.Initializer.init(instance);
    }
}
