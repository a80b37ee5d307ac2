/*
 * Fetches string values from a bound remote service through a single shared instance.
 * isServiceAvailable checks that a given package is installed with a version code of at least 1.
 * getValue binds the service on first use and waits on lock until connection's callback stores the
 * binder proxy. queryService then sends the caller's package name, a hex digest of its first
 * signing certificate and the key. The proxy, package name and hash are cached in fields and
 * reused by later calls.
 */
package oaid.service.core.bridge.remote.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.a.a.a.a;

public class AbstractAnalytics {

    /**
     * Binder proxy set by connection and cleared on disconnect; null means getValue must bind
     * first.
     */
    public a service = null;
    public String packageName = null;
    public String signatureHash = null;
    /**
     * A separate monitor from the instance lock held by synchronized getValue, so the binder
     * callback can notify the waiting thread without needing that lock.
     */
    public final Object lock = new Object();

    // Holds the single shared instance.
    public static class InstanceHolder{
        public static final AbstractAnalytics instance = new AbstractAnalytics();
    }

    private AbstractAnalytics() {
    }

    public boolean isServiceAvailable(Context context) {
        boolean available = false;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 62), 0);
            // From API 28 the long version code is read, and older releases use the int field. An
            // absent package throws NameNotFoundException, which yields false.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if(packageInfo != null && packageInfo.versionCode >= 1) {
                    available = true;
                }
            } else if(packageInfo != null && packageInfo.getLongVersionCode() >= 1L) {
                available = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return available;
    }

    public ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = a.a_2.a(binder);
            // Wake up the thread waiting in getValue.
            synchronized(lock) {
                lock.notify();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public final String queryService(Context context, String key) throws RemoteException {
        if(TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }

        if(TextUtils.isEmpty(this.signatureHash)) {
            this.signatureHash = getSignatureHash(context, this.packageName);
        }

        String value = ((a.a_2.a_3) this.service).a(this.packageName, this.signatureHash, key);
        // A null or empty reply becomes an empty string, so callers never get null from here.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public synchronized String getValue(Context context, String key) {
        // The binding callback is delivered on the main thread, so a call from that thread is
        // rejected with an IllegalStateException.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 194));
        } else {
            if(this.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 173),HexDecryptUtils.decrypt(new byte[]{}, 97)));
                intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                if(context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
                    // Wait up to three seconds for the service to connect.
                    synchronized(this.lock) {
                        try {
                            // If the wait times out or is interrupted, service may still be null
                            // and the method returns an empty string below. A failed bindService
                            // skips the wait entirely.
                            this.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(this.service == null) {
                    return "";
                }

                try {
                    return this.queryService(context, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            } else {
                try {
                    return this.queryService(context, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
    }

    private String getSignatureHash(Context context, String packageName) {
        Signature[] signatures = null;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only the first signature is hashed. Missing package info or signatures yields null, and
        // because the field then stays empty, the lookup is retried on the next call.
        if(signatures != null && signatures.length > 0) {
            byte[] signatureBytes = signatures[0].toByteArray();
            byte[] digest = null;

            try {
                MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 167));
                if(messageDigest != null) {
                    digest = messageDigest.digest(signatureBytes);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            if(digest != null) {
                StringBuilder builder = new StringBuilder();

                // Two lowercase hex digits per byte.
                for(int index = 0; index < digest.length; ++index) {
                    int value = digest[index];
                    // OR-ing 256 forces three hex digits, so substring(1,3) keeps a leading zero.
                    // For example, byte 0x0A gives 10a and then 0a, and byte -1 masks to 255,
                    // gives 1ff and then ff.
                    String hex = Integer.toHexString(value & 255 | 256);
                    builder.append(hex.substring(1, 3));
                }

                return builder.toString();
            }
        }

        return null;
    }
}
