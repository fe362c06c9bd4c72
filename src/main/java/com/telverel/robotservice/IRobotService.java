/*
 * Carries the robot service's calls across processes as a binder interface. Stub.asInterface turns
 * the service's IBinder into either the in-process Stub or a Proxy. Each Proxy getter sends a
 * transaction holding only the interface token. Stub.onTransact picks the implementation method by
 * code and writes its result back. Both sides must agree on the transaction codes.
 */
package com.telverel.robotservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The robot service's binder interface (the Java form of its AIDL): the robot's state, and the
 * endpoints and tokens of the robot's messaging sessions, private (inside the robot) and public.
 */
public interface IRobotService extends IInterface {

    /** One of RobotStateUtil.ABSENT, DISCONNECTED, CONNECTED. */
    int getRobotState() throws RemoteException;

    String getPrivateEndpoint() throws RemoteException;

    String getPublicEndpoint() throws RemoteException;

    String getPrivateToken() throws RemoteException;

    String getPublicToken() throws RemoteException;

    abstract class Stub extends Binder implements IRobotService {

        private static final String DESCRIPTOR = "com.telverel.robotservice.IRobotService";
        /**
         * The five codes run consecutively from FIRST_CALL_TRANSACTION. onTransact uses this range
         * to claim its own calls, so a new method needs the next code and a wider range check.
         */
        static final int TRANSACTION_getRobotState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPrivateEndpoint = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPublicEndpoint = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPrivateToken = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPublicToken = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself when it lives in this process, else a proxy that calls it through the binder. */
        public static IRobotService asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds this Stub only in the process that created it, and then
            // calls skip parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRobotService) {
                return (IRobotService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor request is answered without checking an interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any other code, for example FIRST_CALL_TRANSACTION + 5, goes to Binder's default
            // handling.
            if (code < TRANSACTION_getRobotState || code > TRANSACTION_getPublicToken) {
                return super.onTransact(code, data, reply, flags);
            }
            // Rejects data that does not start with this descriptor, which Proxy.transact always
            // writes first.
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_getRobotState) {
                int state = getRobotState();
                // The no-exception header must precede the value, because the Proxy reads it
                // before the result.
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }
            // Only the four String getters remain after the range check, so the final branch is
            // the public token.
            String value = code == TRANSACTION_getPrivateEndpoint ? getPrivateEndpoint()
                    : code == TRANSACTION_getPublicEndpoint ? getPublicEndpoint()
                    : code == TRANSACTION_getPrivateToken ? getPrivateToken() : getPublicToken();
            reply.writeNoException();
            reply.writeString(value);
            return true;
        }

        private static class Proxy implements IRobotService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getRobotState() throws RemoteException {
                // The reply is recycled here once read. If the call itself threw, transact has
                // already recycled it.
                Parcel reply = transact(TRANSACTION_getRobotState);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getPrivateEndpoint() throws RemoteException {
                return readString(TRANSACTION_getPrivateEndpoint);
            }

            @Override
            public String getPublicEndpoint() throws RemoteException {
                return readString(TRANSACTION_getPublicEndpoint);
            }

            @Override
            public String getPrivateToken() throws RemoteException {
                return readString(TRANSACTION_getPrivateToken);
            }

            @Override
            public String getPublicToken() throws RemoteException {
                return readString(TRANSACTION_getPublicToken);
            }

            /**
             * Shared by the four String getters, with the same ownership of the reply as
             * getRobotState.
             */
            private String readString(int code) throws RemoteException {
                Parcel reply = transact(code);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            /**
             * Returns the reply positioned after its exception header, and the caller must recycle
             * it. On any exception the reply is recycled here instead. The data parcel is always
             * recycled once sent.
             */
            private Parcel transact(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a two-way call that blocks until the service has written the
                    // reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the service reported in its reply header.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
