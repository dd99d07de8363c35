package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder interface of the account app's service (bound with the action of the same name), written
 * out as the aidl tool would: Stub on the service side, Proxy on the caller's side.
 */
public interface GNAccountInterface extends IInterface {
    boolean callAccountLogin(String account, String token, String packageName) throws RemoteException;
    boolean callAccountLoginPt(String accountId, String passwd, String packageName) throws RemoteException;
    void dataStatistics(String packageName) throws RemoteException;
    String getAccountStatus() throws RemoteException;
    String getAccountStatusV2() throws RemoteException;
    Map getBIInfo(String packageName) throws RemoteException;
    String getBaiduPcsToken(String packageName, String bdRst) throws RemoteException;
    Bitmap getCurrentPortrait() throws RemoteException;
    Bitmap getCurrentPortrait2() throws RemoteException;
    String getInfo(String packageName) throws RemoteException;
    String getLastAppidToken(String packageName, String token) throws RemoteException;
    String getLastAppidTokenInfo(String packageName) throws RemoteException;
    Map getLastLoginedInfo() throws RemoteException;
    List<String> getLoginedPhoneNumbers() throws RemoteException;
    void getOneKeyRegisterResult(String session, String alias) throws RemoteException;
    String getProfileInfo(String packageName, String account) throws RemoteException;
    String getTokenInfo(String packageName, String account) throws RemoteException;
    String getTokenInfoForStandalone(String user_id, String tel_no) throws RemoteException;
    String getUserId() throws RemoteException;
    int getUserLevel() throws RemoteException;
    String getWeiboAccessToken(String packageName, String old) throws RemoteException;
    boolean hasAccountInfo() throws RemoteException;
    boolean isAccountLoginByAppid(String packageName) throws RemoteException;
    int loginAccountPt(String accountId, String passwd, String packageName, String country, String lang, String token) throws RemoteException;
    void logoutGioneeAccount() throws RemoteException;
    String preOneKeyRegister(int simID) throws RemoteException;
    String request(int what, String msg, Bitmap bitmap) throws RemoteException;
    boolean setProfileInfo(String packageName, String account, String fim, String fam, String rem, String rem2, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException;
    boolean syncMainAccount(String packageName) throws RemoteException;
    int verify(String oom, String appid) throws RemoteException;

    abstract class Stub extends Binder implements GNAccountInterface {
        private static final String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";
        static final int TRANSACTION_callAccountLogin = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_callAccountLoginPt = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_dataStatistics = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAccountStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getAccountStatusV2 = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBIInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getBaiduPcsToken = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getCurrentPortrait = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getCurrentPortrait2 = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getLastAppidToken = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getLastAppidTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getLastLoginedInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getLoginedPhoneNumbers = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getOneKeyRegisterResult = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getTokenInfoForStandalone = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getUserLevel = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getWeiboAccessToken = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_hasAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_isAccountLoginByAppid = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_loginAccountPt = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_logoutGioneeAccount = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_preOneKeyRegister = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_setProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_syncMainAccount = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 29;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GNAccountInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GNAccountInterface) {
                return (GNAccountInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_callAccountLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = callAccountLogin(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_callAccountLoginPt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = callAccountLoginPt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_dataStatistics: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    dataStatistics(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAccountStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getAccountStatus();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getAccountStatusV2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getAccountStatusV2();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getBIInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Map _result = getBIInfo(_arg0);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getBaiduPcsToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = getBaiduPcsToken(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurrentPortrait: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap _result = getCurrentPortrait();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getCurrentPortrait2: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap _result = getCurrentPortrait2();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = getInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLastAppidToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = getLastAppidToken(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLastAppidTokenInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = getLastAppidTokenInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLastLoginedInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = getLastLoginedInfo();
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_getLoginedPhoneNumbers: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = getLoginedPhoneNumbers();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getOneKeyRegisterResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    getOneKeyRegisterResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getProfileInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = getProfileInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getTokenInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = getTokenInfo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getTokenInfoForStandalone: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = getTokenInfoForStandalone(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getUserId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getUserLevel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getWeiboAccessToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = getWeiboAccessToken(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_hasAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = hasAccountInfo();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isAccountLoginByAppid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = isAccountLoginByAppid(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loginAccountPt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String _arg5 = data.readString();
                    int _result = loginAccountPt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_logoutGioneeAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    logoutGioneeAccount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_preOneKeyRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = preOneKeyRegister(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_request: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    Bitmap _arg2 = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    String _result = request(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setProfileInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String _arg5 = data.readString();
                    int _arg6 = data.readInt();
                    String _arg7 = data.readString();
                    String _arg8 = data.readString();
                    String _arg9 = data.readString();
                    String _arg10 = data.readString();
                    String _arg11 = data.readString();
                    String _arg12 = data.readString();
                    String _arg13 = data.readString();
                    String _arg14 = data.readString();
                    boolean _result = setProfileInfo(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12, _arg13, _arg14);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_syncMainAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = syncMainAccount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _result = verify(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements GNAccountInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean callAccountLogin(String account, String token, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(token);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_callAccountLogin, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean callAccountLoginPt(String accountId, String passwd, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(accountId);
                    _data.writeString(passwd);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_callAccountLoginPt, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dataStatistics(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_dataStatistics, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAccountStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAccountStatus, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAccountStatusV2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAccountStatusV2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Map getBIInfo(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_getBIInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getBaiduPcsToken(String packageName, String bdRst) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(bdRst);
                    mRemote.transact(Stub.TRANSACTION_getBaiduPcsToken, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bitmap getCurrentPortrait() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentPortrait, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Bitmap getCurrentPortrait2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentPortrait2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getInfo(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_getInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLastAppidToken(String packageName, String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_getLastAppidToken, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLastAppidTokenInfo(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_getLastAppidTokenInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Map getLastLoginedInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLastLoginedInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> getLoginedPhoneNumbers() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getLoginedPhoneNumbers, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getOneKeyRegisterResult(String session, String alias) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(session);
                    _data.writeString(alias);
                    mRemote.transact(Stub.TRANSACTION_getOneKeyRegisterResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getProfileInfo(String packageName, String account) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(account);
                    mRemote.transact(Stub.TRANSACTION_getProfileInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTokenInfo(String packageName, String account) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(account);
                    mRemote.transact(Stub.TRANSACTION_getTokenInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTokenInfoForStandalone(String user_id, String tel_no) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(user_id);
                    _data.writeString(tel_no);
                    mRemote.transact(Stub.TRANSACTION_getTokenInfoForStandalone, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getUserId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getUserLevel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserLevel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getWeiboAccessToken(String packageName, String old) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(old);
                    mRemote.transact(Stub.TRANSACTION_getWeiboAccessToken, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasAccountInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_hasAccountInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isAccountLoginByAppid(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_isAccountLoginByAppid, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int loginAccountPt(String accountId, String passwd, String packageName, String country, String lang, String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(accountId);
                    _data.writeString(passwd);
                    _data.writeString(packageName);
                    _data.writeString(country);
                    _data.writeString(lang);
                    _data.writeString(token);
                    mRemote.transact(Stub.TRANSACTION_loginAccountPt, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logoutGioneeAccount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logoutGioneeAccount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String preOneKeyRegister(int simID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(simID);
                    mRemote.transact(Stub.TRANSACTION_preOneKeyRegister, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String request(int what, String msg, Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeString(msg);
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setProfileInfo(String packageName, String account, String fim, String fam, String rem, String rem2, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(account);
                    _data.writeString(fim);
                    _data.writeString(fam);
                    _data.writeString(rem);
                    _data.writeString(rem2);
                    _data.writeInt(gnd);
                    _data.writeString(bid);
                    _data.writeString(csl);
                    _data.writeString(phm);
                    _data.writeString(qq);
                    _data.writeString(adr);
                    _data.writeString(loc);
                    _data.writeString(job);
                    _data.writeString(edu);
                    mRemote.transact(Stub.TRANSACTION_setProfileInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean syncMainAccount(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_syncMainAccount, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int verify(String oom, String appid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(oom);
                    _data.writeString(appid);
                    mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
