/*
 * Reports notch support by asking the package manager whether a system feature is present, after a
 * Guard check on the context; both strings come from the decoder.
 */
package ad.sdk.manager;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.sdk.guard.Guard;

public final class FeatureChecker extends AnalyticsBase {

    @Override
    public boolean isSupported(Context context) {
        Guard.check(context, Base64DecryptUtils.decrypt(new byte[]{}, 122));
        return context.getPackageManager().hasSystemFeature(Base64DecryptUtils.decrypt(new byte[]{}, 118));
    }
}
