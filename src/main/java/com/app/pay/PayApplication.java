/*
 * An SDK module that passes a config key and a second decrypted value to Logger.setConfig, once in
 * attachBaseContext and again in onCreate, and reports pay type 0.
 */
package com.app.pay;

import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.base.AbstractSdkModule;

import app.core.task.exec.log.Logger;

public class PayApplication extends AbstractSdkModule {
    /**
     * Decrypted once per instance when it is constructed, so both lifecycle callbacks reuse the
     * same key.
     */
    public String configKey = HexDecryptUtils.decrypt(new byte[]{}, 119);

    @Override
    public void attachBaseContext(Application application, Context newBase) {
        Logger.setConfig(configKey, HexDecryptUtils.decrypt(new byte[]{}, 163));
    }

    @Override
    public void onCreate(Application application) {
        Logger.setConfig(configKey, HexDecryptUtils.decrypt(new byte[]{}, 47));
    }

    @Override
    public int getPayType() {
        return 0;
    }
}
