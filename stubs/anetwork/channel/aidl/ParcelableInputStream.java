// Stand-in for the ANet network SDK: the body stream of a connection.
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ParcelableInputStream {

    /** The body length, or 0 when unknown. */
    int length() throws RemoteException;

    int available() throws RemoteException;

    /** -1 at the end. */
    int read(byte[] buffer) throws RemoteException;

    int readBytes(byte[] buffer, int offset, int count) throws RemoteException;

    int readByte() throws RemoteException;

    long skip(int count) throws RemoteException;

    void close() throws RemoteException;
}
