/*
 * Binder interface with one call mapping a Bundle to a Bundle, with a Stub for the serving side
 * and a Proxy for callers. The Proxy writes the interface token and a flagged Bundle, sends
 * TRANSACTION_GET_REFERRER and reads the reply; the Stub checks the token, calls
 * getInstallReferrer and writes a no-exception marker, then the result. Each Bundle is preceded by
 * the 0/1 presence int that ParcelUtils writes, so both sides must use the same helpers.
 */
package com.google.android.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.ipc.BinderStub;
import com.google.android.ipc.ParcelUtils;
import com.google.android.ipc.RemoteProxy;

public interface InstallReferrerService extends IInterface {

  public Bundle getInstallReferrer(Bundle params) throws RemoteException;

  abstract class Stub extends BinderStub implements InstallReferrerService {
    private static final String DESCRIPTOR =
        "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    static final int TRANSACTION_GET_REFERRER = IBinder.FIRST_CALL_TRANSACTION + 0;

    public Stub() {
      super(DESCRIPTOR);
    }

    /**
     * Returns the in-process object when one is registered under DESCRIPTOR, which avoids
     * parceling; otherwise it wraps the binder in a Proxy.
     */
    public static InstallReferrerService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }

      IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
      if (iface instanceof InstallReferrerService) {
        return (InstallReferrerService) iface;
      }

      return new Proxy(binder);
    }

    @Override
    protected boolean onTransact(int code, Parcel request, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case TRANSACTION_GET_REFERRER:
          request.enforceInterface(DESCRIPTOR);
          Bundle _result = getInstallReferrer(ParcelUtils.readParcelable(request, Bundle.CREATOR));

          // Must come before the Bundle because the Proxy calls readException before it reads the
          // result.
          reply.writeNoException();
          ParcelUtils.writeParcelableWithFlags(reply, _result);

          return true;
        default:
          break;
      }

      return false;
    }

    public static class Proxy extends RemoteProxy implements InstallReferrerService {

      Proxy(IBinder binder) {
        super(binder, DESCRIPTOR);
      }

      @Override
      public Bundle getInstallReferrer(Bundle parameters) throws RemoteException {
        Parcel request = obtainRequestParcel();
        ParcelUtils.writeParcelable(request, parameters);
        Parcel reply = transactAndReadReply(TRANSACTION_GET_REFERRER, request);
        Bundle replyData = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        // transactAndReadReply has already recycled the request but hands the reply to the caller,
        // so it is recycled here.
        reply.recycle();
        return replyData;
      }
    }
  }
}
