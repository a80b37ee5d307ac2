package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {
    String b();

    boolean c();

    boolean a();

    void d();

    abstract class a extends Binder implements g {

        public static class a_2 implements g {
            private IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            @Override
            public String b() {
                String oaid = null;
                Parcel reply = Parcel.obtain();
                Parcel data = Parcel.obtain();
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = Base64DecryptUtils.decrypt(encrypted, 182);
                    reply.writeInterfaceToken(descriptor);
                    a.transact(3, reply, data, 0);
                    data.readException();
                    oaid = data.readString();
                } catch (Throwable ex) {
                    // failure leaves the result null
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return oaid;
            }

            @Override
            public boolean c() {
                return false;
            }

            @Override
            public boolean a() {
                boolean supported = false;
                Parcel reply = Parcel.obtain();
                Parcel data = Parcel.obtain();
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = HexDecryptUtils.decrypt(encrypted, 34);
                    reply.writeInterfaceToken(descriptor);
                    a.transact(2, reply, data, 0);
                    data.readException();
                    if (data.readInt() != 0) {
                        supported = true;
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return supported;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }


            @Override
            public void d() {
                Parcel reply = Parcel.obtain();
                Parcel data = Parcel.obtain();
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = HexDecryptUtils.decrypt(encrypted, 224);
                    reply.writeInterfaceToken(descriptor);
                    a.transact(6, reply, data, 0);
                    data.readException();
                } catch (Throwable ex) {
                    // failures are ignored
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }


}
