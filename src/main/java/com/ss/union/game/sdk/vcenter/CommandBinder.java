/*
 * Defines a Binder interface that sends a command string and an optional Intent to another process
 * in three forms: a one-way call, a blocking query that returns a string, and a blocking call that
 * carries a ResponseCallback binder. CommandStub is the receiving side. It reads each transaction
 * code and dispatches to the abstract methods that a subclass implements. Its Proxy is the calling
 * side and writes arguments in exactly the order onTransact reads them: interface token, command,
 * an int presence flag, the Intent only when the flag is nonzero, and then the callback binder.
 */
package com.ss.union.game.sdk.vcenter;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommandBinder extends IInterface {

	public abstract class CommandStub extends Binder implements CommandBinder {
		/**
		 * Every proxy call writes this as the interface token, and enforceInterface checks it on
		 * receipt, so both processes must use the same string.
		 */
		private static final String DESCRIPTOR = "com.ss.union.game.sdk.vcenter.IUniversalCmdInterface";
		/**
		 * These codes are shared between proxy and stub, so a peer built with different values
		 * dispatches to the wrong method.
		 */
		static final int TRANSACTION_executeCmd = 2;
		static final int TRANSACTION_executeCmdWithCallback = 3;
		static final int TRANSACTION_queryCmd = 1;

		public CommandStub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * When the binder lives in this process, the local object is returned directly and nothing
		 * is parcelled; otherwise the binder is wrapped in a Proxy, and a null binder gives null.
		 */
		public static CommandBinder asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}
			IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (queryLocalInterface instanceof CommandBinder) {
				return (CommandBinder) queryLocalInterface;
			}
			return new Proxy(iBinder);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case TRANSACTION_queryCmd:
					data.enforceInterface(DESCRIPTOR);
					// The Intent is read only when the flag is nonzero, and a zero flag yields a
					// null Intent, which keeps the reads aligned with what the proxy wrote.
					String result = queryCmd(data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				case TRANSACTION_executeCmd:
					data.enforceInterface(DESCRIPTOR);
					// No reply is written here, which matches the proxy's FLAG_ONEWAY call with a
					// null reply parcel.
					executeCmd(data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null);
					return true;
				case TRANSACTION_executeCmdWithCallback:
					data.enforceInterface(DESCRIPTOR);
					// The callback binder is read last, and a null binder becomes a null callback.
					executeCmdWithCallback(data.readString(), data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null, ResponseCallback.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case IBinder.INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements CommandBinder {
			private IBinder mRemote;

			Proxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			public IBinder asBinder() {
				return this.mRemote;
			}

			public String getInterfaceDescriptor() {
				return CommandStub.DESCRIPTOR;
			}

			public void executeCmd(String cmd, Intent intent) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(CommandStub.DESCRIPTOR);
					data.writeString(cmd);
					if (intent != null) {
						// 1 is the presence flag that the stub tests for nonzero.
						data.writeInt(1);
						intent.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// One-way: transact returns without waiting and no remote exception comes back.
					this.mRemote.transact(TRANSACTION_executeCmd, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			public void executeCmdWithCallback(String cmd, Intent intent, ResponseCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(CommandStub.DESCRIPTOR);
					data.writeString(cmd);
					if (intent != null) {
						data.writeInt(1);
						intent.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// A null callback goes over as a null binder, and the stub turns it back into
					// null.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					this.mRemote.transact(TRANSACTION_executeCmdWithCallback, data, reply, 0);
					// Rethrows on this side any exception that the stub recorded in the reply.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			public String queryCmd(String cmd, Intent intent) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(CommandStub.DESCRIPTOR);
					data.writeString(cmd);
					if (intent != null) {
						data.writeInt(1);
						intent.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					this.mRemote.transact(TRANSACTION_queryCmd, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	void executeCmd(String cmd, Intent intent) throws RemoteException;

	void executeCmdWithCallback(String cmd, Intent intent, ResponseCallback callback) throws RemoteException;

	String queryCmd(String cmd, Intent intent) throws RemoteException;
}
