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
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 203));
                this.mRemote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this.mRemote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IOaidTracking
        public boolean isTrackingEnabled() {
            boolean z = false;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 237));
                this.mRemote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                if (obtain2.readInt() == 0) {
                    z = true;
                }
                return z;
            } catch (Throwable th) {
                return false;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }
    }
}
