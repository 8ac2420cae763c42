// Stand-in for the install-referrer client library: binds to the Play Store's referrer service
// and asks it through the project's own InstallReferrerService interface.
package com.referrer.client.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.referrer.InstallReferrerService;

public class ReferrerClient {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final int FEATURE_NOT_SUPPORTED = 2;

    /** The Play Store's referrer service that startConnection binds. */
    public static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.android.vending.referrer.ReferrerService");

    /** Bundle key of the asking app's package in the request. */
    private static final String KEY_PACKAGE_NAME = "package_name";

    private final Context context;
    private Connection connection;
    private InstallReferrerService service;

    private ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public ReferrerClient build() {
            return new ReferrerClient(context);
        }
    }

    /**
     * Binds the service; the listener hears the outcome on the main thread: OK once bound,
     * SERVICE_UNAVAILABLE when it can't be bound or gives no binder, FEATURE_NOT_SUPPORTED when
     * the system refuses this app the service.
     */
    public void startConnection(final ReferrerStateListener listener) {
        connection = new Connection(listener);
        int failure;
        try {
            if (context.bindService(new Intent().setComponent(SERVICE), connection,
                    Context.BIND_AUTO_CREATE)) {
                return;
            }
            endConnection();
            failure = SERVICE_UNAVAILABLE;
        } catch (SecurityException e) {
            connection = null;
            failure = FEATURE_NOT_SUPPORTED;
        }
        final int code = failure;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(code);
            }
        });
    }

    public ReferrerInfo getInstallReferrer() throws RemoteException {
        if (service == null) {
            throw new IllegalStateException("Not connected, call startConnection first");
        }
        Bundle params = new Bundle();
        params.putString(KEY_PACKAGE_NAME, context.getPackageName());
        Bundle result = service.getInstallReferrer(params);
        return result == null ? null : new ReferrerInfo(result);
    }

    public void endConnection() {
        Connection bound = connection;
        connection = null;
        service = null;
        if (bound != null) {
            context.unbindService(bound);
        }
    }

    private class Connection implements ServiceConnection {
        private final ReferrerStateListener listener;

        Connection(ReferrerStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (connection != this) {
                return;
            }
            service = InstallReferrerService.Stub.asInterface(binder);
            if (service == null) {
                endConnection();
                listener.onSetupFinished(SERVICE_UNAVAILABLE);
                return;
            }
            listener.onSetupFinished(OK);
        }

        @Override
        public void onNullBinding(ComponentName name) {
            onServiceConnected(name, null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (connection == this) {
                service = null;
                listener.onServiceDisconnected();
            }
        }
    }
}
