/*
 * Installs MultiDex when the base context is attached, before other app code runs, and keeps one
 * string value that callers can set and read.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class ApplicationManager extends Application {

    String value;

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
