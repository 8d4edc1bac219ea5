package com.welmerix.headsetmenu.domain;

/**
 * A Bluetooth device name whose connection does not count as a headset. Stored by Paper under
 * "blacklist"; entries with the same name are equal.
 */
public class BlacklistEntry {
    private String deviceName;

    public BlacklistEntry() {
    }

    public BlacklistEntry(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BlacklistEntry)) return false;
        String other = ((BlacklistEntry) o).deviceName;
        return deviceName == null ? other == null : deviceName.equals(other);
    }

    @Override
    public int hashCode() {
        return deviceName == null ? 0 : deviceName.hashCode();
    }

    /**
     * The device name, as the blacklist screen's ArrayAdapter shows it.
     */
    @Override
    public String toString() {
        return deviceName;
    }
}
