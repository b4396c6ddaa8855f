/*
 * Defines the binder API through which a client registers event callbacks with another process and
 * sends it AV and IM commands. A client turns the remote IBinder into this interface with
 * Stub.asInterface, getting the Stub itself in the same process or a Proxy otherwise; the Proxy
 * writes the interface token, a transaction code and the arguments into a Parcel, and
 * Stub.onTransact on the receiving side checks the token, reads them back in the same order and
 * calls the implementation. Commands come back in the reply, so changes the implementation makes
 * to them reach the caller's object.
 */
package com.lorrevo.mobile.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.lorrevo.mobile.ipc.models.AVCommand;
import com.lorrevo.mobile.ipc.models.IMCommand;

/**
 * Every method may throw RemoteException when the binder transaction fails, for example because
 * the other process has died.
 */
public interface IAVChatOperatInterface extends IInterface {

    /**
     * A null callback is sent as a null binder and arrives as null on the receiving side.
     */
    void registerStatusCallback(IAVChatStatusCallBack callback) throws RemoteException;

    void unregisterStatusCallback(IAVChatStatusCallBack callback) throws RemoteException;

    void sendAVCommand(AVCommand command) throws RemoteException;

    void sendIMCommand(IMCommand imCommand) throws RemoteException;

    void registerIMCallback(IIMChatCallback callback) throws RemoteException;

    void unregisterIMCallback(IIMChatCallback callback) throws RemoteException;

    /**
     * Receiving-side base class: the implementation extends it and supplies the six methods, and
     * the constructor attaches the object under the descriptor so same-process lookups find it.
     */
    abstract class Stub extends Binder implements IAVChatOperatInterface {

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface
         * before each dispatch, so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.lorrevo.mobile.ipc.IAVChatOperatInterface";
        /**
         * Proxy and onTransact must agree on these codes; a peer built with different values would
         * have its calls routed to the wrong method or rejected.
         */
        static final int TRANSACTION_registerStatusCallback = 1;
        static final int TRANSACTION_unregisterStatusCallback = 2;
        static final int TRANSACTION_sendAVCommand = 3;
        static final int TRANSACTION_sendIMCommand = 4;
        static final int TRANSACTION_registerIMCallback = 5;
        static final int TRANSACTION_unregisterIMCallback = 6;


        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAVChatOperatInterface interface,
         * generating a proxy if needed.
         */
        public static IAVChatOperatInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // For a binder owned by this process queryLocalInterface returns the attached Stub, so
            // calls skip parceling; for a remote binder it returns null and a Proxy wraps it.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAVChatOperatInterface))) {
                return ((IAVChatOperatInterface) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a binder thread of the receiving process; each case reads arguments in exactly
         * the order the matching Proxy method wrote them.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                // Answers the framework's query for which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                }
                case TRANSACTION_registerStatusCallback: {
                    // enforceInterface throws SecurityException when the caller wrote a different
                    // interface token.
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a Proxy, or as the caller's own Stub if both sides
                    // share a process.
                    IAVChatStatusCallBack callBack = IAVChatStatusCallBack.Stub.asInterface(data.readStrongBinder());
                    this.registerStatusCallback(callBack);
                    reply.writeNoException();
                    result = true;
                    break;

                }
                case TRANSACTION_unregisterStatusCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IAVChatStatusCallBack callBack = IAVChatStatusCallBack.Stub.asInterface(data.readStrongBinder());
                    this.unregisterStatusCallback(callBack);
                    reply.writeNoException();
                    result = true;
                    break;
                }

                case TRANSACTION_sendAVCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    AVCommand arg0 = null;
                    // A leading int tells whether a command follows; 0 means the caller passed
                    // null.
                    if ((0 != data.readInt())) {
                        arg0 = AVCommand.CREATOR.createFromParcel(data);
                    }
                    this.sendAVCommand(arg0);
                    reply.writeNoException();
                    // The command is written back after the call, flagged as a return value, so
                    // the Proxy can copy the implementation's changes into the caller's object.
                    if ((arg0 != null)) {
                        reply.writeInt(1);
                        arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;

                }

                case TRANSACTION_sendIMCommand: {
                    data.enforceInterface(DESCRIPTOR);
                    IMCommand arg = null;
                    if (0 != data.readInt()) {
                        arg = IMCommand.CREATOR.createFromParcel(data);
                    }
                    this.sendIMCommand(arg);
                    reply.writeNoException();
                    if ((arg != null)) {
                        reply.writeInt(1);
                        arg.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;

                }

                case TRANSACTION_registerIMCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IIMChatCallback callBack = IIMChatCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerIMCallback(callBack);
                    reply.writeNoException();
                    result = true;
                    break;

                }
                case TRANSACTION_unregisterIMCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IIMChatCallback callBack = IIMChatCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterIMCallback(callBack);
                    reply.writeNoException();
                    result = true;
                    break;

                }
                // Unknown codes fall to Binder's own handling, which returns false for codes it
                // does not recognize.
                default: {
                    result = super.onTransact(code, data, reply, flags);
                }
            }
            return result;
        }

        /**
         * Client-side implementation; it keeps only the remote binder and turns each method into
         * one synchronous transaction.
         */
        private static class Proxy implements IAVChatOperatInterface {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerStatusCallback(IAVChatStatusCallBack callback) throws RemoteException {
                // Both parcels come from a pool and go back in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 makes the call synchronous: this thread waits until onTransact on
                    // the other side has returned.
                    remote.transact(TRANSACTION_registerStatusCallback, data, reply, 0);
                    // readException rethrows here an exception the other side wrote into the reply
                    // instead of a result.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterStatusCallback(IAVChatStatusCallBack callback) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    remote.transact(TRANSACTION_unregisterStatusCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendAVCommand(AVCommand command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 written before the command matches the presence check in
                    // onTransact.
                    if ((command != null)) {
                        data.writeInt(1);
                        command.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sendAVCommand, data, reply, 0);
                    reply.readException();
                    // When the other side echoed the command back, its fields are read into the
                    // same object.
                    if ((0 != reply.readInt())) {
                        command.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendIMCommand(IMCommand imCommand) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((imCommand != null)) {
                        data.writeInt(1);
                        imCommand.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_sendIMCommand, data, reply, 0);
                    reply.readException();
                    // Same echo as in sendAVCommand: the reply updates the caller's IMCommand in
                    // place.
                    if ((0 != reply.readInt())) {
                        imCommand.readFromParcel(reply);
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerIMCallback(IIMChatCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The callback's own binder is sent so the other process can call it back.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    remote.transact(TRANSACTION_registerIMCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }


            }

            @Override
            public void unregisterIMCallback(IIMChatCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // asInterface on the receiving side wraps a remote binder in a new Proxy each
                    // time, so matching this call to its registration has to compare asBinder()
                    // results rather than the callback objects.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    remote.transact(TRANSACTION_unregisterIMCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
