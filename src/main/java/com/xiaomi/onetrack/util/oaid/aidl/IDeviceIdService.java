package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdService extends IInterface {
    String getId();

    String getIdFor(String str);

    String getVersion();

    String getProviderId(String str);

    boolean isSupported();

    public static abstract class Stub extends Binder implements IDeviceIdService {
        public static IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 128));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceIdService)) {
                return new Proxy(iBinder);
            }
            return (IDeviceIdService) queryLocalInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 215);
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                // IBinder.INTERFACE_TRANSACTION
                                if (i != 1598968902) {
                                    return super.onTransact(i, parcel, parcel2, i2);
                                }
                                parcel2.writeString(decrypt);
                                return true;
                            }
                            parcel.enforceInterface(decrypt);
                            String providerId = getProviderId(parcel.readString());
                            parcel2.writeNoException();
                            parcel2.writeString(providerId);
                            return true;
                        }
                        parcel.enforceInterface(decrypt);
                        String idFor = getIdFor(parcel.readString());
                        parcel2.writeNoException();
                        parcel2.writeString(idFor);
                        return true;
                    }
                    parcel.enforceInterface(decrypt);
                    boolean isSupported = isSupported();
                    parcel2.writeNoException();
                    parcel2.writeInt(isSupported ? 1 : 0);
                    return true;
                }
                parcel.enforceInterface(decrypt);
                String version = getVersion();
                parcel2.writeNoException();
                parcel2.writeString(version);
                return true;
            }
            parcel.enforceInterface(decrypt);
            String id = getId();
            parcel2.writeNoException();
            parcel2.writeString(id);
            return true;
        }

        public static class Proxy implements IDeviceIdService {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getId() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 68));
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getVersion() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public boolean isSupported() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                } catch (Throwable th) {
                    // failures are reported as unsupported
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return z;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getIdFor(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 83));
                    obtain.writeString(str);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getProviderId(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                    obtain.writeString(str);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
