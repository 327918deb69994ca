/*
 * Defines the Binder contract for a skin service with three calls: a version query, a skin update
 * that carries a byte array, and a check for whether this is the current input method. asInterface
 * returns the local implementation when the binder lives in the same process; otherwise it returns
 * a proxy. The proxy writes the interface token and arguments into a Parcel, transacts, then reads
 * back any remote exception and the result. On the service side, onTransact checks the token,
 * dispatches on the transaction code and writes the reply. The codes and the order of reads and
 * writes must match on both sides.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * SkinService接口服务类
 * 
 */
public interface SkinInterface extends IInterface {
	public abstract static class SkinInterfaceStub extends Binder implements SkinInterface {

		private static final String DESCRIPTOR = "com.rendalia.ime.skin.SkinInterface";

		/**
		 * Cast an IBinder object into an SkinInterface interface, generating a
		 * proxy if needed.
		 */
		public static SkinInterface asInterface(IBinder obj) {
			// A null binder yields null rather than a proxy.
			if(obj ==null){
				return null;
			}
			IInterface ibin = obj.queryLocalInterface(DESCRIPTOR);
			if((ibin!= null)&&(ibin instanceof SkinInterface)){
				return (SkinInterface)ibin;
			}
			return new SkinInterfaceProxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code){
			// Answers the standard interface query with the descriptor and checks no token.
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getVersion:{
				data.enforceInterface(DESCRIPTOR);
				int _result = this.getVersion();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_updateSkin:{
				data.enforceInterface(DESCRIPTOR);
				byte[] _arg0;
				_arg0 = data.createByteArray();
				boolean _result = this.updateSkin(_arg0);
				reply.writeNoException();
				// Booleans travel as the ints 1 and 0; the proxy treats any nonzero value as true.
				reply.writeInt((_result?1:0));
				return true;
			}
			case TRANSACTION_isCurrentIme: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.isCurrentIme();
				reply.writeNoException();
				reply.writeInt((_result ? 1 : 0));
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Proxy that forwards the interface calls to a remote binder.
		 */
		static class SkinInterfaceProxy implements SkinInterface {

			private IBinder remote;

			SkinInterfaceProxy(IBinder obj) {
				this.remote = obj;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getVersion() throws RemoteException {
				// Parcels come from a shared pool. They are recycled in finally, even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getVersion, _data, _reply, 0);
					// Rethrows here any exception that the service side wrote in place of a
					// result.
					_reply.readException();
					_result = _reply.readInt();
				}
				finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean isCurrentIme() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_isCurrentIme, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public boolean updateSkin(byte[] contents) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result = false;
				try {
					// data为通信参数对象
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeByteArray(contents);

					// 通信方式调用
					this.remote.transact(TRANSACTION_updateSkin, _data, _reply, 0);

					// reply为返回参数对象
					_reply.readException();
					_result = ((_reply.readInt())==0?false:true);
				}
				finally{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Code 1 equals IBinder.FIRST_CALL_TRANSACTION. These values must match those used by the
		 * remote implementation.
		 */
		static final int TRANSACTION_getVersion = 1;
		static final int TRANSACTION_updateSkin = 2;
        static final int TRANSACTION_isCurrentIme = 3;
	}

	/**
	 * Aidl接口函数
	 * 
	 */
	public abstract int getVersion() throws RemoteException;

	public abstract boolean updateSkin(byte[] contents) throws RemoteException;

    boolean isCurrentIme() throws RemoteException;
}
