/*
 * Lists the Android-created classes this component can fill. Each inject overload takes an
 * existing instance and sets its injected members, because the framework, not the graph,
 * constructs these objects.
 */
package com.welmerix.headsetmenu.core.dagger;

import com.welmerix.headsetmenu.service.BootReceiver;
import com.welmerix.headsetmenu.service.DisplayService;
import com.welmerix.headsetmenu.service.NotificationMenuService;
import com.welmerix.headsetmenu.service.PeripheralEventReceiver;
import com.welmerix.headsetmenu.ui.BlacklistActivity;
import com.welmerix.headsetmenu.ui.LogViewActivity;
import com.welmerix.headsetmenu.ui.MainActivity;
import com.welmerix.headsetmenu.ui.SettingsActivity;
import com.welmerix.headsetmenu.ui.SortActivity;
import com.welmerix.headsetmenu.ui.widget.AppListWidget;

public interface DaggerGraph
{
    //Activities and fragments

    void inject( final MainActivity activity );

    /**
     * Overloads are picked at compile time from the argument's static type, so a subclass
     * reference selects the overload of its listed supertype.
     */
    void inject( final BlacklistActivity activity );

    void inject(final LogViewActivity activity);

    void inject(final SortActivity activity);

    void inject(final SettingsActivity.PrefsFragment prefsFragment);

    //Widget and services
    void inject( final AppListWidget widget );

    void inject( final NotificationMenuService service );

    void inject( final DisplayService service );

    //Receivers
    void inject( final BootReceiver receiver );

    void inject( final PeripheralEventReceiver receiver );



}
