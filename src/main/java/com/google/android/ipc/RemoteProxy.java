package com.google.android.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for remote proxy objects. Method calls are written into
 * parcels and sent as binder transactions.
 */
public abstract class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  /**
   * The descriptor is written as the interface token at the head of every request parcel.
   */
  protected RemoteProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  /**
   * One-way calls have no reply parcel and do not wait for the remote side. The request is
   * recycled even if transact throws, so callers must not touch it afterwards.
   */
  protected void sendOneWay(int transactCode, Parcel data) throws RemoteException {
    try {
      binder.transact(transactCode, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      // always recycle parcel
      data.recycle();
    }
  }

  protected Parcel obtainRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(this.descriptor);
    return request;
  }

  /**
   * On success the reply is returned unrecycled, and the caller owns it and must recycle it. The
   * request is always recycled. readException rethrows an exception written by the remote side.
   */
  protected Parcel transactAndReadReply(int transactCode, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(transactCode, request, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException | RemoteException e) {
      // transact can throw a RemoteException and readException any RuntimeException.
      // recycle reply parcel and propagate
      reply.recycle();
      throw e;
    } finally {
      // always recycle parcel
      request.recycle();
    }
  }

  /**
   * Both parcels are recycled here. A remote exception still surfaces through readException.
   */
  protected void transactWithoutReply(int transactCode, Parcel request)
      throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(transactCode, request, reply, 0);
      reply.readException();
    } finally {
      // always recycle parcel
      request.recycle();
      reply.recycle();
    }
  }
}
