package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface e extends IInterface {

    public static abstract class a extends Binder implements e {

        public static e a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            byte[] encrypted = new byte[0];
            String decrypt = Base64DecryptUtils.decrypt(encrypted, 33);
            IInterface localInterface = binder.queryLocalInterface(decrypt);
            if (localInterface != null && localInterface instanceof e) {
                return (e) localInterface;
            }
            return new a_2(binder);
        }

        public static class a_2 implements e {

            public IBinder a;

            public a_2(IBinder remote) {
                this.a = remote;
            }

            public String a(String pkg, String token, String ver) {
                Parcel oaidData = Parcel.obtain();
                Parcel replyIn = Parcel.obtain();
                Object oaid = null;
                try {
                    byte[] encrypted = new byte[0];
                    String descriptor = Base64DecryptUtils.decrypt(encrypted, 221);
                    oaidData.writeInterfaceToken(descriptor);
                    oaidData.writeString(pkg);
                    oaidData.writeString(token);
                    oaidData.writeString(ver);
                    a.transact(1, oaidData, replyIn, 0);
                    replyIn.readException();

                    oaid = replyIn.readString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    oaidData.recycle();
                    replyIn.recycle();
                }

                return (String) oaid;

            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }
        }
    }
}
