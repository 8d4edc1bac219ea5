/*
 * Registers the repository, state, managers, list factory, database helper, rule engine and icon
 * pack manager with Guice, so the injector can build each one and pass them into one another's
 * constructors.
 */
package com.welmerix.headsetmenu.core;

import com.welmerix.headsetmenu.data.AppRepository;
import com.welmerix.headsetmenu.data.DatabaseHelper;
import com.welmerix.headsetmenu.managers.IconPackManager;
import com.welmerix.headsetmenu.managers.NotificationMenuManager;
import com.welmerix.headsetmenu.managers.VolumeManager;
import com.welmerix.headsetmenu.managers.WakeAndAutoStartManager;
import com.welmerix.headsetmenu.ui.AppListViewsFactory;
import com.google.inject.AbstractModule;

public class BindingModule extends AbstractModule {
    @Override
    protected void configure() {
        // Each bind here has no target, so Guice builds the class itself through its injectable
        // constructor. No scope is set here, so a new instance is made per injection unless the
        // class declares a scope.
        bind(AppRepository.class);

        bind(State.class);

        bind(NotificationMenuManager.class);
        bind(WakeAndAutoStartManager.class);
        bind(VolumeManager.class);

        bind(AppListViewsFactory.class);

        bind(DatabaseHelper.class);

        bind(RuleEngine.class);
        bind(IconPackManager.class);
    }
}
