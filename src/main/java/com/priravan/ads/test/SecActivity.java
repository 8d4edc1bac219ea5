package com.priravan.ads.test;

import android.app.Activity;

/**
 * The second screen that FirstActivity opens; it shows nothing of its own.
 */
public class SecActivity extends Activity {
}
