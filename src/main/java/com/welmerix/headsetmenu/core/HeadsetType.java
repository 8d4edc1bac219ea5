/*
 * Tells which kind of headset a StateChangedEvent refers to.
 */
package com.welmerix.headsetmenu.core;

public enum HeadsetType {
        Wired,
        Bluetooth
}
