/*
 * Defines the hooks a module implements: base-context attachment and creation callbacks that take
 * the Application, plus an integer pay type.
 */
package com.ads.base;

import android.app.Application;
import android.content.Context;

public abstract class AbstractSdkModule {

    public abstract void attachBaseContext(Application application, Context newBase);

    public abstract void onCreate(Application application);

    public abstract int getPayType();
}
