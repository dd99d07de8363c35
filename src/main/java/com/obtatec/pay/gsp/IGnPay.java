package com.obtatec.pay.gsp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The wallet app's pay service, bound by the action of this interface's name (written as aidl
 * would generate it).
 */
public interface IGnPay extends IInterface {

    void registerCallback(IGnPayCallback callback, int orientation) throws RemoteException;

    abstract class Stub extends Binder implements IGnPay {
        private static final String DESCRIPTOR = "com.obtatec.pay.gsp.IGnPay";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGnPay asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGnPay) {
                return (IGnPay) iin;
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
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    IGnPayCallback callback = IGnPayCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback, data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGnPay {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerCallback(IGnPayCallback callback, int orientation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(orientation);
                    mRemote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
