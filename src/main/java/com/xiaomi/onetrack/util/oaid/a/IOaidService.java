/*
 * Binder plumbing for a service with a single getOaid call. Stub registers itself under a
 * descriptor when constructed, and asInterface picks the local object or a Proxy. Proxy.getOaid
 * sends transaction 1 with only the interface token and reads one string back. Errors of any kind
 * are printed and yield null.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidService extends IInterface {
    String getOaid();

    abstract class Stub extends Binder implements IOaidService {
        public Stub() {
            byte[] encrypted = new byte[0];
            String decrypt = HexDecryptUtils.decrypt(encrypted, 155);
            // attachInterface makes queryLocalInterface on this binder return the stub itself to a
            // caller in the same process.
            attachInterface(this, decrypt);
        }

        /**
         * This is an instance method, so it needs a Stub instance to be called.
         */
        public IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            byte[] encrypted = new byte[0];
            String decrypt = HexDecryptUtils.decrypt(encrypted, 140);
            // a local interface is handed out as it is, a remote binder through a proxy
            IInterface localInterface = binder.queryLocalInterface(decrypt);
            if (localInterface instanceof IOaidService) {
                return (IOaidService) localInterface;
            }
            return new IOaidService.Proxy(binder);
        }

    }


    class Proxy implements IOaidService {
        private IBinder mRemote;

        public Proxy(IBinder remote) {
            this.mRemote = remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                byte[] encrypted = new byte[0];
                String descriptor = HexDecryptUtils.decrypt(encrypted, 221);
                data.writeInterfaceToken(descriptor);
                // Blocking call with flags 0. The reply string is read only after readException
                // has confirmed that no remote error was reported.
                mRemote.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                // Both pooled parcels are returned to the pool on every path.
                reply.recycle();
                data.recycle();
            }
            return oaid;
        }


        @Override
        public IBinder asBinder() {
            return this.mRemote;
        }
    }


}
