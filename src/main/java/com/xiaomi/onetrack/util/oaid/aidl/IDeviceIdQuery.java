/*
 * Declares a Binder interface whose client-side Proxy sends one query made of three strings and
 * reads back a string. Stub.asInterface returns the local object when the binder lives in this
 * process, and wraps a remote binder in a Proxy otherwise.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdQuery extends IInterface {

    public static abstract class Stub extends Binder implements IDeviceIdQuery {
        public static IDeviceIdQuery asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 172));
            // A null local interface, or one of another type, means calls must go through transact
            // on the raw binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceIdQuery)) {
                return new Proxy(iBinder);
            }
            return (IDeviceIdQuery) queryLocalInterface;
        }

        public static class Proxy implements IDeviceIdQuery {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Writes the interface token and then the three strings in order, and sends
             * transaction code 1 synchronously with flags 0. It calls readException to surface any
             * remote exception before reading the result. Any failure returns null, and both
             * parcels are recycled in every case.
             */
            public String query(String str, String str2, String str3) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeString(str3);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
