/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.caldevel.emm;
/**
 * Binder interface with three calls. The transaction codes follow the declaration order, so both
 * processes must use the same definition.
 */
public interface ISystemPara extends android.os.IInterface
{
  /** Default implementation for ISystemPara. */
  public static class Default implements com.caldevel.emm.ISystemPara
  {
    /**
     * Every call does nothing; getImei and getSerial return null.
     */
    @Override public java.lang.String getImei(int simIndex) throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.lang.String getSerial() throws android.os.RemoteException
    {
      return null;
    }
    @Override public void setUninstallBlocked(java.lang.String packageName, boolean block) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.caldevel.emm.ISystemPara
  {
    /**
     * Proxy writes this as the interface token and Stub checks it with enforceInterface. Both
     * sides must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.caldevel.emm.ISystemPara";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.caldevel.emm.ISystemPara interface,
     * generating a proxy if needed.
     */
    public static com.caldevel.emm.ISystemPara asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the same process queryLocalInterface returns this Stub, so calls skip parceling.
      // Otherwise every call goes through a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.caldevel.emm.ISystemPara))) {
        return ((com.caldevel.emm.ISystemPara)iin);
      }
      return new com.caldevel.emm.ISystemPara.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers descriptor queries without reading the data parcel.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_getImei:
        {
          // Throws if the parcel's interface token is not DESCRIPTOR.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _result = this.getImei(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getSerial:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getSerial();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_setUninstallBlocked:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Read order must match the Proxy's write order: the string first, then the flag as an
          // int.
          _arg0 = data.readString();
          boolean _arg1;
          // Any non-zero int counts as true.
          _arg1 = (0!=data.readInt());
          this.setUninstallBlocked(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Binder returns false for codes it does not know. Proxy then falls back to the default
          // implementation if one is set.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.caldevel.emm.ISystemPara
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public java.lang.String getImei(int simIndex) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(simIndex);
          // transact returns false when the remote did not handle the code. Only then, and only
          // with a default set, the call is served locally.
          boolean _status = mRemote.transact(Stub.TRANSACTION_getImei, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getImei(simIndex);
          }
          // Rethrows an exception the remote wrote, so it must come before reading the result.
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          // Both parcels go back to the pool in finally, including on the early default return.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.lang.String getSerial() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getSerial, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getSerial();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setUninstallBlocked(java.lang.String packageName, boolean block) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          // The flag travels as 1 or 0.
          _data.writeInt(((block)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_setUninstallBlocked, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setUninstallBlocked(packageName, block);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.caldevel.emm.ISystemPara sDefaultImpl;
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Reordering the methods
     * changes the codes and breaks peers built from the old order.
     */
    static final int TRANSACTION_getImei = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getSerial = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setUninstallBlocked = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    /**
     * Once a default is set, any later call throws, even with null. Null on its own returns false
     * and sets nothing.
     */
    public static boolean setDefaultImpl(com.caldevel.emm.ISystemPara impl) {
      // Only one user of this interface can use this function
      // at a time. This is a heuristic to detect if two different
      // users in the same process use this function.
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.caldevel.emm.ISystemPara getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public java.lang.String getImei(int simIndex) throws android.os.RemoteException;
  public java.lang.String getSerial() throws android.os.RemoteException;
  public void setUninstallBlocked(java.lang.String packageName, boolean block) throws android.os.RemoteException;
}
