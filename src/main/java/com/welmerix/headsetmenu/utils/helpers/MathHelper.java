/*
 * Counts the characters after the point in Double.toString of the absolute value. For example,
 * 2.25 gives 4 − 1 − 1 = 2.
 */
package com.welmerix.headsetmenu.utils.helpers;

public class MathHelper {

    public static int getNumberOfDecimals(double value) {
        String s = Double.toString(Math.abs(value));
        int integerPlaces = s.indexOf('.');
        return s.length() - integerPlaces - 1;
    }

}
