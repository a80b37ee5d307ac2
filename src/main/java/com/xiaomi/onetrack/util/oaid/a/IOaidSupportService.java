/*
 * Proxy-side binder client for a service with three remote calls. getOaid uses transaction 3 and
 * returns the string or null; isSupported uses transaction 2 and reads an int where non-zero means
 * true; d sends transaction 6 and reads no data. c makes no call and returns false. Each remote
 * call writes the interface token first, waits for the reply, checks it with readException, and
 * recycles both parcels whatever happens.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidSupportService extends IInterface {
    String getOaid();

    boolean c();

    boolean isSupported();

    void d();

    /**
     * Stub adds no behavior of its own and only hosts Proxy.
     */
    abstract class Stub extends Binder implements IOaidSupportService {

        public static class Proxy implements IOaidSupportService {
            /**
             * The remote binder that every call goes through; asBinder returns it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public String getOaid() {
                String oaid = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = Base64DecryptUtils.decrypt(encrypted, 182);
                    data.writeInterfaceToken(descriptor);
                    // Blocks until the service replies, and readException throws if the service
                    // reported an error.
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                } catch (Throwable ex) {
                    // failure leaves the result null
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return oaid;
            }

            @Override
            public boolean c() {
                // Answers locally without any transaction.
                return false;
            }

            @Override
            public boolean isSupported() {
                // False is the default, so a failed call or a missing reply reads as not
                // supported.
                boolean supported = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = HexDecryptUtils.decrypt(encrypted, 34);
                    data.writeInterfaceToken(descriptor);
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // The reply carries a boolean as an int, and any non-zero value counts as
                    // true.
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public void d() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = HexDecryptUtils.decrypt(encrypted, 224);
                    data.writeInterfaceToken(descriptor);
                    // The reply holds nothing beyond the exception header, so readException is the
                    // only check.
                    mRemote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable ex) {
                    // failures are ignored
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }


}
