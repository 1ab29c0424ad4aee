/*
 * Marker Binder interface for the callback passed to IpcInvoker.invoke; it declares nothing.
 */
package ipc;

import android.os.IInterface;

public interface IpcCallback extends IInterface {
}
