/*
 * Defines a Binder interface for device identifier queries, with a Stub for the serving side and a
 * Proxy for callers. Both sides share a fixed protocol: transaction codes 1 to 5 map to getId,
 * getVersion, isSupported, getIdFor and getProviderId. Each request starts with an interface
 * token, and each reply carries a no-exception marker before the value. Changing a code or the
 * order of writes on one side without the other breaks the exchange.
 */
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
        /**
         * Returns null for a null binder; otherwise it reuses a same-process implementation or
         * wraps the binder in a Proxy.
         */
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
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This descriptor string is used both to check incoming tokens and as the answer to
            // INTERFACE_TRANSACTION.
            String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 215);
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code != INTERFACE_TRANSACTION) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                // An interface query is answered with the descriptor, without
                                // checking a token first.
                                reply.writeString(decrypt);
                                return true;
                            }
                            // enforceInterface rejects a request whose token does not match before
                            // any argument is read, so such a request never reaches the
                            // implementation.
                            data.enforceInterface(decrypt);
                            String providerId = getProviderId(data.readString());
                            // The no-exception marker must come before the value, because the
                            // Proxy calls readException before readString.
                            reply.writeNoException();
                            reply.writeString(providerId);
                            return true;
                        }
                        data.enforceInterface(decrypt);
                        String idFor = getIdFor(data.readString());
                        reply.writeNoException();
                        reply.writeString(idFor);
                        return true;
                    }
                    data.enforceInterface(decrypt);
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                }
                data.enforceInterface(decrypt);
                String version = getVersion();
                reply.writeNoException();
                reply.writeString(version);
                return true;
            }
            data.enforceInterface(decrypt);
            String id = getId();
            reply.writeNoException();
            reply.writeString(id);
            return true;
        }

        /**
         * Client side of the protocol. Each method obtains two parcels, writes the token and any
         * argument, and makes a synchronous transact with flags 0. It then checks for a remote
         * exception and reads one value, recycling both parcels in finally.
         */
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 68));
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getVersion() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported = false;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                } catch (Throwable th) {
                    // failures are reported as unsupported
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getIdFor(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 83));
                    // The argument follows the token, which is the order in which onTransact reads
                    // it for code 4.
                    data.writeString(str);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService
            public String getProviderId(String str) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Uses code 5, which onTransact routes to getProviderId; the argument is
                    // written after the token, as the server expects.
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                    data.writeString(str);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
