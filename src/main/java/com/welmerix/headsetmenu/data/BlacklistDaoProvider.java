package com.welmerix.headsetmenu.data;

import android.database.SQLException;

import com.crittercism.app.Crittercism;
import com.welmerix.headsetmenu.domain.BlacklistEntry;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

public class BlacklistDaoProvider implements Provider<Dao<BlacklistEntry, Integer>> {

    private ConnectionSource connectionSource;

    @Inject
    public BlacklistDaoProvider(DatabaseHelper dbHelper) {
        // The connection source is taken once here and reused on every get().
        connectionSource = dbHelper.getConnectionSource();
    }

    @Override
    public Dao<BlacklistEntry, Integer> get() {
        Dao<BlacklistEntry, Integer> blacklistDao = null;
        try {
            // The first handler catches the unchecked Android SQLException. The checked
            // java.sql.SQLException from createDao reaches the second handler. Either way the
            // failure is logged and thrown on, so no null Dao is handed out.
            blacklistDao = DaoManager.createDao(connectionSource, BlacklistEntry.class);

        } catch (SQLException e) {
            Crittercism.logHandledException(e);
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            Crittercism.logHandledException(e);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return blacklistDao;
    }
}
