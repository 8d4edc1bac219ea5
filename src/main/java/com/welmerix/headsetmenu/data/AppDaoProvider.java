/*
 * Supplies Guice with an ORMLite Dao for App rows, built on a connection source taken from the
 * DatabaseHelper.
 */
package com.welmerix.headsetmenu.data;

import com.crittercism.app.Crittercism;
import com.welmerix.headsetmenu.domain.App;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

public class AppDaoProvider implements Provider<Dao<App, Integer>> {

    private ConnectionSource connectionSource;

    @Inject
    public AppDaoProvider(DatabaseHelper dbHelper) {
        // The source is read once, so every Dao that get() returns uses the helper's connection.
        connectionSource = dbHelper.getConnectionSource();
    }

    @Override
    public Dao<App, Integer> get() {
        Dao<App, Integer> appsDao = null;
        // Any failure is logged and thrown on, so get() never returns null.
        try {
            appsDao = DaoManager.createDao(connectionSource, App.class);
        } catch (Exception e) {
            Crittercism.logHandledException(e);
            e.printStackTrace();
            // Provider.get cannot declare the checked SQLException, so the failure is reported and
            // wrapped in an unchecked exception.
            throw new RuntimeException(e);
        }
        return appsDao;
    }
}
