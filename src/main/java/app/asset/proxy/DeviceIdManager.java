/*
 * Builds and keeps a device identifier. getDeviceId reads the stored id and, while none is stored
 * after the SDK has started, calls updateDeviceId once queries have gone unanswered for over 1.5
 * s. updateDeviceId keeps a valid stored id, hashes a valid supplied id into a UUID, or falls back
 * to generateDeviceId, which tries device sources in a fixed order. deviceId, idSource and
 * retryCount are shared instance state, and the key-value store keeps the result between runs.
 */
package app.asset.proxy;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cache.asset.loader.Base64Utils;
import app.cache.asset.loader.KvStore;
import app.cache.asset.loader.Logger;
import app.ads.lifecycle.SdkLifecycleProxy;

/**
 * Single shared instance. Every field is public and mutable, so outside code can change the retry
 * and timing state.
 */
public class DeviceIdManager {
    public static DeviceIdManager instance;
    public String deviceId;
    public String idSource;
    public int retryCount;
    public long firstQueryTime;

    public static DeviceIdManager getInstance() {
        if (DeviceIdManager.instance == null) {
            DeviceIdManager.instance = new DeviceIdManager();
        }
        return DeviceIdManager.instance;
    }

    // An id is valid when it is non-empty and does not match the rejected pattern.
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        Matcher matcher = pattern.matcher(id);
        return !matcher.matches();
    }


    public String getDeviceId() {
        // The store is read again on every call, so an id saved elsewhere takes effect at once.
        this.deviceId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 41), "");
        if (TextUtils.isEmpty(this.deviceId) && SdkLifecycleProxy.getInstance().isStarted()) {
            long now = System.currentTimeMillis();
            // The first empty query only starts the clock. For example, with a first query at 1000
            // ms, a query at 2000 ms does nothing because 1000 ≤ 1500, and one at 2600 ms retries.
            // firstQueryTime is never reset, so every later empty query past the window retries.
            if (this.firstQueryTime == 0L) {
                this.firstQueryTime = now;
            } else if (now - this.firstQueryTime > 1500L) {
                // Still no id more than 1.5 s after the first query: force a new attempt.
                this.retryCount++;
                updateDeviceId(DeviceInfoUtils.getSerial(), true);
            }
        }
        return this.deviceId;
    }

    public String getHashedId() {
        // idSource is cached in the field, so the store and the constant fallback are only read
        // while it is empty.
        if (TextUtils.isEmpty(this.idSource)) {
            this.idSource = KvStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[]{}, 174), "");
            if (TextUtils.isEmpty(this.idSource)) {
                this.idSource = HexDecryptUtils.decrypt(new byte[]{}, 219);
            }
        }

        // The result is the Base64 of idSource's bytes in the platform default charset, not a
        // digest.
        String encoded = Base64Utils.encode(this.idSource.getBytes());
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 241) + encoded);
        return encoded;
    }

    public void saveDeviceId(String id) {
        // Non-forced, so without a valid id generation only runs when an activity is current.
        updateDeviceId(id, false);
    }

    public void updateDeviceId(String id, boolean force) {
        this.deviceId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 32), "");
        // A valid stored id wins and is left in deviceId. The supplied id is then ignored.
        if (isValidId(this.deviceId)) {
            return;
        }

        // The first call with an empty id and no earlier retry only bumps retryCount, so the
        // second such call goes on into the branch.
        if (this.retryCount > 0 || !TextUtils.isEmpty(id)) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 205) + id);
            if (isValidId(id)) {
                this.idSource = Base64DecryptUtils.decrypt(new byte[]{}, 150);
                // nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same id always maps
                // to the same UUID.
                this.deviceId = UUID.nameUUIDFromBytes(id.getBytes()).toString();

                KvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 228), this.deviceId);
                KvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 248), this.idSource);
            } else if (SdkLifecycleProxy.getInstance().getCurrentActivity() != null || force) {
                generateDeviceId();
            }
        } else {
            // The first call without an id is only counted.
            this.retryCount++;
        }
    }

    // Tries the identifier sources in turn until one gives a valid id, then stores it.
    public final void generateDeviceId() {
        // Before Android O, the stored serial plus the device tag is tried first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String seed = DeviceInfoUtils.getStoredSerial() + DeviceInfoUtils.getDeviceTag();
            if (!TextUtils.isEmpty(seed)) {
                this.idSource = DeviceInfoUtils.getDeviceTag() + Base64DecryptUtils.decrypt(new byte[]{}, 19);
                this.deviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 223) + seed);
        }
        // Each later source runs only while deviceId is still invalid, so the first valid id wins
        // and idSource records its source.
        if (!isValidId(this.deviceId)) {
            String seed = DeviceInfoUtils.getAdId();
            if (!TextUtils.isEmpty(seed)) {
                this.idSource = seed + HexDecryptUtils.decrypt(new byte[]{}, 235);
                this.deviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 217), Base64DecryptUtils.decrypt(new byte[]{}, 222) + seed);
        }
        if (!isValidId(this.deviceId)) {
            String seed = DeviceInfoUtils.getAndroidId();
            if (!TextUtils.isEmpty(seed)) {
                this.idSource = seed + HexDecryptUtils.decrypt(new byte[]{}, 37);
                this.deviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 1) + seed);
        }
        if (!isValidId(this.deviceId)) {
            String brand = DeviceInfoUtils.getBrand();
            // This source is tried only for two brands, and the brand is compared in lower case.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 86)) || brand.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 229)))) {
                String seed = DeviceInfoUtils.getSystemProperty("") + DeviceInfoUtils.getDeviceTag();
                if (!TextUtils.isEmpty(seed)) {
                    this.idSource = DeviceInfoUtils.getDeviceTag() + HexDecryptUtils.decrypt(new byte[]{}, 148);
                    this.deviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
                }
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 1) + seed);
            }
        }
        if (!isValidId(this.deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceInfoUtils.getSerialNumber();
            // A serial equal to the rejected constant is skipped, so no id is made from it.
            if (!TextUtils.isEmpty(serial) && !serial.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                String seed = DeviceInfoUtils.getSerialNumber() + DeviceInfoUtils.getSerialSource();
                if (!TextUtils.isEmpty(seed)) {
                    this.idSource = DeviceInfoUtils.getSerialSource() + HexDecryptUtils.decrypt(new byte[]{}, 215);
                    this.deviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
                }
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 165) + seed);
            }
        }
        if (!isValidId(this.deviceId)) {
            String seed = DeviceInfoUtils.getFallbackSeed() + DeviceInfoUtils.getDeviceTag();
            if (!TextUtils.isEmpty(seed)) {
                this.idSource = DeviceInfoUtils.getDeviceTag() + HexDecryptUtils.decrypt(new byte[]{}, 14);
                this.deviceId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
            }
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 144) + seed);
        }
        if (!isValidId(this.deviceId)) {
            // With no valid source, deviceId becomes a fixed constant.
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 70));
            this.deviceId = HexDecryptUtils.decrypt(new byte[]{}, 162);
        }
        // An id equal to this constant is not persisted, so the chain runs again on a later call.
        if (!this.deviceId.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
            KvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 6), this.deviceId);
            KvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 49), this.idSource);
        }

    }
}
