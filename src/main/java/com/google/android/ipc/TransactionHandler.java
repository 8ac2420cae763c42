package com.google.android.ipc;

import android.os.Parcel;

/**
 * Handles binder transactions for a {@link BinderStub} object.
 *
 */
public interface TransactionHandler {
  /**
   * Processes IPC method call from a binder transaction.
   *
   * @param binderStub The binder stub this handler is associated with.
   * @param method     the transaction code identifying the method.
   * @param request    the parcel holding the request.
   * @param replyTo    the parcel in which to write a response.
   * @param flags      the transaction flags.
   */
  boolean onTransact(BinderStub binderStub, int method, Parcel request,
      Parcel replyTo, int flags);
}
