/*
 * Client side of a binder interface that asks a remote service for an id string. asInterface
 * returns a same-process implementation when the binder has one and otherwise wraps the binder in
 * Proxy. Proxy.query writes the interface token and three strings, runs transaction 1
 * synchronously, and reads back one string. Any failure, including an exception reported by the
 * service, is printed and leads to null.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidQuery extends IInterface {

    public static abstract class Stub extends Binder implements IOaidQuery {

        public static IOaidQuery asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            byte[] encrypted = new byte[0];
            String decrypt = Base64DecryptUtils.decrypt(encrypted, 33);
            IInterface localInterface = binder.queryLocalInterface(decrypt);
            if (localInterface != null && localInterface instanceof IOaidQuery) {
                return (IOaidQuery) localInterface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IOaidQuery {

            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String query(String pkg, String token, String ver) {
                // Parcels come from a pool and are recycled in finally on every path, so they must
                // not be used after the method returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String oaid = null;
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = Base64DecryptUtils.decrypt(encrypted, 221);
                    data.writeInterfaceToken(descriptor);
                    data.writeString(pkg);
                    data.writeString(token);
                    data.writeString(ver);
                    // Flags 0 makes the call block until the remote side replies.
                    mRemote.transact(1, data, reply, 0);
                    // readException rethrows an error the service wrote into the reply, and the
                    // catch then turns it into a null result.
                    reply.readException();

                    oaid = reply.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return oaid;

            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
