package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {
    String a();

    abstract class b extends Binder implements f {
        public b() {
            byte[] encrypted = new byte[0];
            String decrypt = HexDecryptUtils.decrypt(encrypted, 155);
            attachInterface(this, decrypt);
        }

        public f a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            byte[] encrypted = new byte[0];
            String decrypt = HexDecryptUtils.decrypt(encrypted, 140);
            // a local interface is handed out as it is, a remote binder through a proxy
            IInterface localInterface = binder.queryLocalInterface(decrypt);
            if (localInterface instanceof f) {
                return (f) localInterface;
            }
            return new f.a(binder);
        }

    }


    class a implements f {
        private IBinder a;

        public a(IBinder remote) {
            this.a = remote;
        }

        @Override
        public String a() {
            Parcel reply = Parcel.obtain();
            Parcel data = Parcel.obtain();
            String oaid = null;
            try {
                byte[] encrypted = new byte[0];
                String descriptor = HexDecryptUtils.decrypt(encrypted, 221);
                reply.writeInterfaceToken(descriptor);
                a.transact(1, reply, data, 0);
                data.readException();
                oaid = data.readString();
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                data.recycle();
                reply.recycle();
            }
            return oaid;
        }


        @Override
        public IBinder asBinder() {
            return this.a;
        }
    }


}
