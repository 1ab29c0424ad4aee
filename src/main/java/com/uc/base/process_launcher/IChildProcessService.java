/*
 * Binder interface for driving a child service: setup with a parent callback and binders, a
 * liveness check, a kill command, priority, a start bundle and surface attachment. Every method
 * may throw RemoteException.
 */
package com.uc.base.process_launcher;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IChildProcessService extends IInterface {
  void setupChild(Bundle param1, IParentProcess param2, List param3) throws RemoteException;

  boolean isAlive() throws RemoteException;

  void killChild(int param1) throws RemoteException;

  void setPriority(int param1) throws RemoteException;

  void startChild(Bundle param1) throws RemoteException;

  int attachSurface(SurfaceWrapper param1) throws RemoteException;
}
