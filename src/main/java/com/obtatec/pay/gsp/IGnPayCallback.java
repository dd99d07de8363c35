package com.obtatec.pay.gsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback that the wallet service calls (written as aidl would generate it).
 */
public interface IGnPayCallback extends IInterface {

    void payEnd(String stateCode) throws RemoteException;

    void startActivity(int iCallingPid, String action) throws RemoteException;

    abstract class Stub extends Binder implements IGnPayCallback {
        private static final String DESCRIPTOR = "com.obtatec.pay.gsp.IGnPayCallback";
        static final int TRANSACTION_payEnd = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGnPayCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGnPayCallback) {
                return (IGnPayCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_payEnd:
                    data.enforceInterface(DESCRIPTOR);
                    payEnd(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startActivity:
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    startActivity(pid, data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGnPayCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void payEnd(String stateCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(stateCode);
                    mRemote.transact(TRANSACTION_payEnd, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startActivity(int iCallingPid, String action) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(iCallingPid);
                    data.writeString(action);
                    mRemote.transact(TRANSACTION_startActivity, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
