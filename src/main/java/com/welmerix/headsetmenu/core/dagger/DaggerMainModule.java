/*
 * Supplies bindings that have no injectable constructor: the Application passed in, default
 * SharedPreferences, Resources, a FileUtils, a new PeripheralEventReceiver, and five system
 * services looked up on the Application. Most methods read the single Application stored at
 * construction, and each is marked @Singleton, so a component that uses it caches the result.
 */
package com.welmerix.headsetmenu.core.dagger;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.welmerix.headsetmenu.core.Application;
import com.welmerix.headsetmenu.service.PeripheralEventReceiver;

import dagger.Provides;

import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;

@dagger.Module
public class DaggerMainModule
{
    /**
     * A null here makes every method that calls into the Application throw.
     */
    private final Application app;

    public DaggerMainModule(final Application app)
    {
        this.app = app;
    }

    @Provides
    @Singleton
    protected Application provideApplication()
    {
        return this.app;
    }

    @Provides
    @Singleton
    protected PeripheralEventReceiver providePeripheralEventReceiver()
    {
        // Built with new, so its injected members stay unset unless something passes it to
        // inject(PeripheralEventReceiver).
        return new PeripheralEventReceiver();
    }

    @Provides
    @Singleton
    protected Resources provideResources()
    {
        return this.app.getResources();
    }

    @Provides
    @Singleton
    protected SharedPreferences provideSharedPreferences()
    {
        // Default preferences of the Application: the same store PreferenceManager returns to any
        // other caller.
        return PreferenceManager.getDefaultSharedPreferences(this.app);
    }

    @Provides
    @Singleton
    protected FileUtils provideFileUtils()
    {
        return new FileUtils();
    }

    @Provides
    @Singleton
    protected AlarmManager provideAlarmManager()
    {
        return (AlarmManager)app.getSystemService( Context.ALARM_SERVICE );
    }

    @Provides
    @Singleton
    protected NotificationManager provideNotificationManager()
    {
        return (NotificationManager)app.getSystemService( Context.NOTIFICATION_SERVICE );
    }

    @Provides
    @Singleton
    protected ActivityManager provideActivityManager()
    {
        // getSystemService can return null, and the matching factory turns that into a
        // NullPointerException instead of injecting null.
        return (ActivityManager)app.getSystemService( Context.ACTIVITY_SERVICE );
    }

    @Provides
    @Singleton
    protected PowerManager providePowerManager()
    {
        return (PowerManager)app.getSystemService( Context.POWER_SERVICE );
    }

    @Provides
    @Singleton
    protected AudioManager provideAudioManager()
    {
        return (AudioManager)app.getSystemService( Context.AUDIO_SERVICE );
    }
}
