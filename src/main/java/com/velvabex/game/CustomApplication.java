/*
 * Application class that adds nothing to the AndroidX multidex base.
 */
package com.velvabex.game;

import androidx.multidex.MultiDexApplication;

public class CustomApplication extends MultiDexApplication {
}
