// Replacement for the BLE library's Application base class, which the app's Application extends.
package com.yscoco.blue.app;

import android.app.Application;

public class BaseBlueApplication extends Application {
}
