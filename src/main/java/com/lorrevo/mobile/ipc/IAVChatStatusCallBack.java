/*
 * Defines the binder callback through which the other side of IAVChatOperatInterface delivers
 * AVEvent objects to a client. The client implements Stub and passes it to registerStatusCallback;
 * the receiving process then holds a Proxy and calls onAVEvent, which writes a presence flag and
 * the parceled event, and the event returns in the reply so the sender's object is refreshed.
 */
package com.lorrevo.mobile.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.lorrevo.mobile.ipc.models.AVEvent;

/**
 * Because the Proxy uses a synchronous transaction, each onAVEvent call waits until the client's
 * handler returns.
 */
public interface IAVChatStatusCallBack extends IInterface {

    void onAVEvent(AVEvent event) throws RemoteException;

    abstract class Stub extends Binder implements IAVChatStatusCallBack {

        /**
         * Must match on both ends; onTransact rejects calls carrying any other interface token.
         */
        private static final String DESCRIPTOR = "com.lorrevo.mobile.ipc.IAVChatStatusCallBack";
        static final int TRANSACTION_onAVEvent = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAVChatStatusCallBack interface,
         * generating a proxy if needed.
         */
        public static IAVChatStatusCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // If the callback lives in the same process, the Stub itself is returned and onAVEvent
            // runs directly on the calling thread.
            if (((iin != null) && (iin instanceof IAVChatStatusCallBack))) {
                return ((IAVChatStatusCallBack) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                }

                case TRANSACTION_onAVEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    AVEvent arg = null;
                    // A 0 flag means the sender passed null, so onAVEvent receives null.
                    if (0 != data.readInt()) {
                        arg = AVEvent.CREATOR.createFromParcel(data);
                    }
                    this.onAVEvent(arg);
                    reply.writeNoException();
                    // Writing the event back lets the Proxy copy the handler's changes into the
                    // sender's object.
                    if ((arg != null)) {
                        reply.writeInt(1);
                        arg.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;
                }
                default: {
                    result = super.onTransact(code, data, reply, flags);
                }
            }
            return result;
        }

        private static class Proxy implements IAVChatStatusCallBack {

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
            public void onAVEvent(AVEvent event) throws RemoteException {

                // Pooled parcels are recycled in finally even if transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((event != null)) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onAVEvent, data, reply, 0);
                    reply.readException();
                    // Reads the echoed event back into the caller's object.
                    if ((0 != reply.readInt())) {
                        event.readFromParcel(reply);
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
