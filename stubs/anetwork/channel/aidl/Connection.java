// Stand-in for the ANet network SDK: the answer of a request: status, headers, body stream and statistics.
package anetwork.channel.aidl;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

import anetwork.channel.statist.StatisticData;

public interface Connection {

    /** The HTTP status, or a negative ErrorConstant code when the request failed. */
    int getStatusCode() throws RemoteException;

    String getDesc() throws RemoteException;

    Map<String, List<String>> getConnHeadFields() throws RemoteException;

    ParcelableInputStream getInputStream() throws RemoteException;

    StatisticData getStatisticData() throws RemoteException;

    void cancel() throws RemoteException;
}
