package com.google.android.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection of Parcel utility methods.
 */
public class ParcelUtils {
  /**
   * Passed as the writeToParcel flags value, meaning no flags. readBoolean also compares against
   * it, so any nonzero int reads as true.
   */
  private static final int ZERO = 0;

  /**
   * The class loader to use when reading objects from a parcel.
   */
  private static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

  /**
   * Only static helpers live here, so the constructor is private.
   */
  private ParcelUtils() {
    // Don't allow constructing instances of this object.
  }
  
  /**
   * Reads an {@link ArrayList} from the given parcel.
   */
  @SuppressWarnings("rawtypes")
  public static ArrayList readArrayList(Parcel parcel) {
    // Uses this class's own loader so that Parcelable classes inside the list can be resolved.
    return parcel.readArrayList(CLASS_LOADER);
  }

  /**
   * Reads a {@link Parcelable} from the given parcel.
   */
  public static <T extends Parcelable> T readParcelable(Parcel parcel,
      Parcelable.Creator<T> creator) {
    // A presence marker comes first. The writers put 0 for null and 1 before a payload. Any
    // nonzero value is read as present, and the creator then reads the payload.
    int hasValue = parcel.readInt();
    if (hasValue == 0) {
      return null;
    }
    return creator.createFromParcel(parcel);
  }

  /**
   * Writes an interface to the parcel.
   * 
   * @param parcel the parcel to write to
   * @param iface the interface to convert to a binder and write
   */
  public static void writeInterface(Parcel parcel, IInterface iface) {
    IBinder binder;
    if (iface == null) {
      binder = null;
    } else {
      binder = iface.asBinder();
    }
    parcel.writeStrongBinder(binder);
  }
  
  /**
   * Writes a {@link Parcelable} to the parcel.
   */
  public static void writeParcelable(Parcel parcel, Parcelable val) {
    // Null becomes a lone 0 int. Otherwise a 1 is written, then the object's own fields. The
    // reader must use readParcelable, or every later field is misaligned.
    if (val == null) {
      parcel.writeInt(0);
      return;
    }
    parcel.writeInt(1);
    val.writeToParcel(parcel, ZERO);
  }

  /**
   * Writes a CharSequence to the parcel.
   */
  public static void writeCharSequence(Parcel parcel, CharSequence str) {
    // Uses the same 0/1 marker scheme as writeParcelable, so it must be read back with
    // readCharSequence.
    if (str != null) {
      parcel.writeInt(1);
      TextUtils.writeToParcel(str, parcel, ZERO);
    } else {
      parcel.writeInt(0);
    }
  }

  /**
   * Reads a list from the parcel.
   */
  public static void readList(Parcel parcel, List<?> outVal) {
    parcel.readList(outVal, CLASS_LOADER);
  }

  /**
   * Reads a map from the parcel.
   */
  public static void readMap(Parcel parcel, Map<?, ?> outVal) {
    parcel.readMap(outVal, CLASS_LOADER);
  }
  
  /**
   * Writes a boolean to the parcel.
   */
  public static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  /**
   * Reads a boolean from the parcel.
   */
  public static boolean readBoolean(Parcel parcel) {
    return parcel.readInt() != ZERO;
  }

  /**
   * Reads a {@link HashMap} from a parcel.
   *
   * @param parcel the parcel to read from
   *
   * @return a hash map
   */
  public static HashMap readHashMap(Parcel parcel) {
    return parcel.readHashMap(CLASS_LOADER);
  }

  /**
   * Reads a {@link CharSequence} from a parcel.
   *
   * @param parcel the parcel to read from
   *
   * @return a char sequence
   */
  public static CharSequence readCharSequence(Parcel parcel) {
    int hasValue = parcel.readInt();
    if (hasValue == 0) {
      return null;
    }
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }
  
  /**
   * Writes a Parcelable to a parcel as a return value.
   */
  public static void writeParcelableWithFlags(Parcel parcel,
      Parcelable val) {
    // Same layout as writeParcelable. Only the flags differ, marking the object as a call's return
    // value, as in a stub reply.
    if (val == null) {
      parcel.writeInt(0);
      return;
    }

    parcel.writeInt(1);
    val.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
  }

  /**
   * Writes a CharSequence to the parcel as a return value.
   */
  public static void writeCharSequenceWithFlags(Parcel parcel, CharSequence str) {
    if (str != null) {
      parcel.writeInt(1);
      TextUtils.writeToParcel(str, parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    } else {
      parcel.writeInt(0);
    }
  }
}
