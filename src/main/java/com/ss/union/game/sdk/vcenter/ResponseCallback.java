/*
 * Defines a one-method Binder callback through which a command receiver returns a string result to
 * the caller's process. Stub is the receiving side that a subclass extends to handle onCommand.
 * Proxy marshals the call as the interface token followed by the string, and waits for the stub's
 * reply.
 */
package com.ss.union.game.sdk.vcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResponseCallback extends IInterface {

	public abstract class Stub extends Binder implements ResponseCallback {
		private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IUniversalCmdCallback";
		static final int TRANSACTION_onCommand = 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Uses the same lookup as CommandStub.asInterface: the local object when the binder is in
		 * this process, otherwise a Proxy, and null for null.
		 */
		public static ResponseCallback asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface instanceof ResponseCallback) {
				return (ResponseCallback) queryLocalInterface;
			}
			return new Proxy(iBinder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_onCommand:
					data.enforceInterface(DESCRIPTOR);
					onCommand(data.readString());
					reply.writeNoException();
					return true;
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements ResponseCallback {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onCommand(String result) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(result);
					// Flags of 0 make this a blocking call; readException then rethrows any
					// exception that the stub reported.
					this.mRemote.transact(TRANSACTION_onCommand, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	void onCommand(String result) throws RemoteException;
}
