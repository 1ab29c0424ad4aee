/*
 * Client-side proxy that turns each IChildProcessService call into a Binder transaction on the
 * remote object. It writes the interface token first, then the arguments in the order the stub's
 * onTransact reads them. The transaction codes match the stub's switch: 1 isAlive, 2 setupChild, 4
 * killChild, 6 startChild, 7 attachSurface, 8 setPriority. Calls sent with flag 1, the one-way
 * flag, pass no reply parcel and return without waiting; the others read back the exception header
 * and any result. Every parcel obtained here is recycled in a finally block.
 */
package com.uc.base.process_launcher;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class ChildProcessServiceProxy implements IChildProcessService {
   private IBinder remote;

   ChildProcessServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public final void setupChild(Bundle setupData, IParentProcess parentProcess, List param2) throws RemoteException {
      Parcel sender = Parcel.obtain();

      try {
         sender.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
         // A leading 1 or 0 tells the stub whether a Bundle follows, so null setup data arrives as
         // null.
         if (setupData != null) {
            sender.writeInt(1);
            setupData.writeToParcel(sender, 0);
         } else {
            sender.writeInt(0);
         }

         // The parent is cast to ParentProcessBinder, so only that implementation can be passed
         // here.
         sender.writeStrongBinder((ParentProcessBinder)parentProcess);
         sender.writeBinderList(param2);
         // Flag 1 makes this call one-way, so no reply is read and no remote exception comes back.
         if (!this.remote.transact(2, sender, (Parcel)null, 1)) {
            int unused = ChildProcessServiceStub.NO_ERROR;
         }
      } finally {
         sender.recycle();
      }
   }

   @Override
   public final boolean isAlive() throws RemoteException {
      Parcel result_ = Parcel.obtain();
      Parcel result = Parcel.obtain();

      boolean alive;
      try {
         result_.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
         if (!this.remote.transact(1, result_, result, 0)) {
            int unused = ChildProcessServiceStub.NO_ERROR;
         }

         // Rethrows any exception the stub wrote; the int after it is 1 for alive and 0 otherwise.
         result.readException();
         alive = false;
         if (result.readInt() != 0) {
            alive = true;
         }

         return alive;
      } finally {
         result.recycle();
         result_.recycle();
      }
   }

   @Override
   public final void killChild(int pid) throws RemoteException {
      Parcel result_ = Parcel.obtain();

      try {
         result_.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
         result_.writeInt(pid);
         if (!this.remote.transact(4, result_, (Parcel)null, 1)) {
            int unused = ChildProcessServiceStub.NO_ERROR;
         }
      } finally {
         result_.recycle();
      }
   }

   @Override
   public final void setPriority(int priority) throws RemoteException {
      Parcel result_ = Parcel.obtain();
      Parcel result = Parcel.obtain();

      try {
         result_.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
         result_.writeInt(priority);
         if (!this.remote.transact(8, result_, result, 0)) {
            int unused = ChildProcessServiceStub.NO_ERROR;
         }

         result.readException();
      } finally {
         result.recycle();
         result_.recycle();
      }
   }

   @Override
   public final void startChild(Bundle startData) throws RemoteException {
      Parcel result_ = Parcel.obtain();

      try {
         result_.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
         // The bundle is always marked as present, so startData must be non-null, or writeToParcel
         // fails.
         result_.writeInt(1);
         startData.writeToParcel(result_, 0);
         if (!this.remote.transact(6, result_, (Parcel)null, 1)) {
            int unused = ChildProcessServiceStub.NO_ERROR;
         }
      } finally {
         result_.recycle();
      }
   }

   @Override
   public final int attachSurface(SurfaceWrapper sw) throws RemoteException {
      Parcel result_ = Parcel.obtain();
      Parcel result = Parcel.obtain();

      int returnValue;
      try {
         result_.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
         // The wrapper is always marked as present, so sw must be non-null.
         result_.writeInt(1);
         sw.writeToParcel(result_, 0);
         if (!this.remote.transact(7, result_, result, 0)) {
            int unused = ChildProcessServiceStub.NO_ERROR;
         }

         result.readException();
         // Returns the int the stub wrote after its no-exception header.
         returnValue = result.readInt();
      } finally {
         result.recycle();
         result_.recycle();
      }

      return returnValue;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
