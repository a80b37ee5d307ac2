/*
 * Provides the client Proxy for a Binder service with two calls: code 1 returns an OAID string,
 * and code 2 returns a tracking flag as an int. Each call writes an interface token, waits for the
 * reply and checks for a remote exception before reading.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidTracking extends IInterface {
    String getOaid();

    boolean isTrackingEnabled();

    public static final class Proxy implements IOaidTracking {
        private IBinder mRemote;

        public Proxy(IBinder iBinder) {
            this.mRemote = iBinder;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IOaidTracking
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 203));
                this.mRemote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.mRemote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IOaidTracking
        public boolean isTrackingEnabled() {
            boolean enabled = false;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 237));
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
                if (reply.readInt() == 0) {
                    enabled = true;
                }
                return enabled;
            } catch (Throwable th) {
                return false;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
