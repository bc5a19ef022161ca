// Stand-in for the vendor remote-care AIDL cn.remotecare.sdk.common.client.service.IRemoteControlService
// (served by the remote-care app com.android.remotecare.generic), in the form the aidl tool gives;
// only the method the app calls.
package cn.remotecare.sdk.common.client.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteControlService extends IInterface {

    void initRemoteControl(String deviceCode, String boxCode) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteControlService {
        private static final String DESCRIPTOR = "cn.remotecare.sdk.common.client.service.IRemoteControlService";
        /**
         * The aidl tool numbers methods from FIRST_CALL_TRANSACTION in declaration order, so calls
         * reach the real service's initRemoteControl only if it is declared first there.
         */
        static final int TRANSACTION_initRemoteControl = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteControlService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteControlService) return (IRemoteControlService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_initRemoteControl) {
                data.enforceInterface(DESCRIPTOR);
                initRemoteControl(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteControlService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void initRemoteControl(String deviceCode, String boxCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceCode);
                    data.writeString(boxCode);
                    remote.transact(TRANSACTION_initRemoteControl, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
