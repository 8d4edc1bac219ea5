/*
 * Holds the message classes posted on the EventBus to link headset detection, state tracking and
 * app-list loading. Each class is a small holder of values that are set once in the constructor
 * and read through getters. AppListEvent carries a status, and its two subclasses add progress
 * counts or an error.
 */
package com.welmerix.headsetmenu.core;

import com.welmerix.headsetmenu.domain.App;

import java.util.List;

public class Event {

    public static class MessageEvent
    {
        private String message;

        public MessageEvent (String message)
        {
            this.message = message;
        }

        public String getMessage()
        {
            return message;
        }
    }

    public static class LogEvent
    {
        private String logString;

        public LogEvent (String logString)
        {
            this.logString = logString;
        }

        public String getLogString()
        {
            return logString;
        }
    }

    /**
     * Carries the raw wired plug state; State compares it with its stored flag to decide whether
     * anything changed.
     */
    public static class WiredHeadsetEvent
    {
        private boolean isConnected;

        public WiredHeadsetEvent (boolean isConnected) {
            this.isConnected = isConnected;
        }

        public boolean isConnected()
        {
            return isConnected;
        }
    }

    /**
     * The device name travels with the connection flag, and State stores it on every such event,
     * including disconnects.
     */
    public static class BluetoothHeadsetEvent
    {
        private boolean isConnected;
        private String deviceName;

        public BluetoothHeadsetEvent(boolean isConnected, String deviceName) {
            this.isConnected = isConnected;
            this.deviceName = deviceName;
        }

        public boolean isConnected() {
            return isConnected;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }

    /**
     * Application posts this as sticky with reload set to false at startup.
     */
    public static class AppListLoadRequestedEvent
    {
        private boolean reload;

        public AppListLoadRequestedEvent (boolean reload) {
            this.reload = reload;
        }

        public boolean isReload()
        {
            return reload;
        }
    }

    /**
     * State posts this only when a connected flag actually changes, tagged with the kind of
     * headset that changed.
     */
    public static class StateChangedEvent
    {
        private boolean isConnected;
        private HeadsetType headsetType;

        public StateChangedEvent (boolean isConnected, HeadsetType headsetType) {
            this.isConnected = isConnected;
            this.headsetType = headsetType;
        }

        public HeadsetType getHeadsetType () {
            return headsetType;
        }

        public boolean isConnected()
        {
            return isConnected;
        }
    }

    /**
     * The source class lets a subscriber tell which component posted the new list.
     */
    public static class AppsCollectionChangedEvent {
        private List<App> apps;
        private Class source;

        public AppsCollectionChangedEvent (Class source, List<App> apps) {
            this.apps = apps;
            this.source = source;
        }

        public List<App> getApps() {
            return apps;
        }

        public Class getSource() {
            return source;
        }
    }

    public static class AppListEvent {
        public enum Status {
            DbLoadStarted,
            DbSaveStarted,
            InstalledAppLoadProgress,
            DbLoadError,
            Completed
        }

        private Status status;

        public AppListEvent (Status status) {
            this.status = status;
        }

        public Status getStatus () {
            return status;
        }
    }

    /**
     * The counts are passed on as given; for example, 12 of 80 means twelve installed apps out of
     * eighty have been loaded.
     */
    public static class InstalledAppLoadProgressEvent extends AppListEvent {
        private int loadedCount;
        private int totalCount;

        public InstalledAppLoadProgressEvent (Status status, int loadedCount, int totalCount) {
            super(status);
            this.loadedCount = loadedCount;
            this.totalCount = totalCount;
        }

        public int getLoadedCount()
        {
            return loadedCount;
        }

        public int getTotalCount() { return totalCount; }
    }

    /**
     * The status is always DbLoadError, so subscribers that switch on getStatus() handle this
     * event with the other load errors.
     */
    public static class AppListErrorEvent extends AppListEvent {
        private Throwable error;

        public AppListErrorEvent (Throwable error) {
            super(Status.DbLoadError);
            this.error = error;
        }

        public Throwable getError()
        {
            return error;
        }
    }
}
