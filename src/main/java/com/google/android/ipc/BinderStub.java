/*
 * A binder base that registers itself as the local interface for its descriptor and returns itself
 * as its binder.
 */
package com.google.android.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base class for binder stubs. The stub is its own interface for the given descriptor, so a caller
 * in the same process gets it back from queryLocalInterface, while a remote caller reaches it
 * through a {@link RemoteProxy} and the subclass's onTransact.
 */
public abstract class BinderStub extends Binder implements IInterface {

  protected BinderStub(String descriptor) {
    // Because it registers in the constructor, queryLocalInterface with this descriptor finds the
    // stub as soon as it exists.
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
