/*
 * Service-side Binder base that receives IChildProcessService transactions. It checks the
 * interface token, unpacks the arguments in the proxy's order and forwards each call to the
 * implementation, which the casts require to be a ChildProcessService. asInterface returns the
 * local object when the binder lives in this process and a ChildProcessServiceProxy otherwise, so
 * callers use one interface either way. Calls that reply write the no-exception header before any
 * result, and unknown codes fall through to Binder's default handling.
 */
package com.uc.base.process_launcher;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class ChildProcessServiceStub extends Binder implements IChildProcessService {
   public static final int NO_ERROR;

   static {
      NO_ERROR = 0;
   }

   public ChildProcessServiceStub() {
      // Registers this object under the descriptor, which lets queryLocalInterface find it in the
      // same process.
      this.attachInterface(this, "com.uc.base.process_launcher.IChildProcessService");
   }

   /**
    * A null binder yields null. A binder from another process has no local interface, so it is
    * wrapped in a proxy.
    */
   public static IChildProcessService asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      } else {
         IInterface iin = obj.queryLocalInterface("com.uc.base.process_launcher.IChildProcessService");
         return iin != null && iin instanceof IChildProcessService ? (IChildProcessService)iin : new ChildProcessServiceProxy(obj);
      }
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
         case 1: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
            // Example: an implementation that returns true makes the stub write the header and
            // then 1, which the proxy's isAlive reads as true.
            boolean alive = ((ChildProcessService)this).isAlive();
            reply.writeNoException();
            reply.writeInt(alive ? 1 : 0);
            return true;
         }

         case 2: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
            Bundle setupData = null;
            if (data.readInt() != 0) {
               setupData = (Bundle)Bundle.CREATOR.createFromParcel(data);
            }

            IParentProcess parentProcess = null;
            // A null binder leaves parentProcess null; an in-process parent is used directly and a
            // remote one is wrapped in ParentProcessProxy.
            IBinder b = data.readStrongBinder();
            if (b != null) {
               IInterface iin = b.queryLocalInterface("com.uc.base.process_launcher.IParentProcess");
               if (iin != null && iin instanceof IParentProcess) {
                  parentProcess = (IParentProcess)iin;
               } else {
                  parentProcess = new ParentProcessProxy(b);
               }
            }

            ArrayList<IBinder> binders = data.createBinderArrayList();
            ((ChildProcessService)this).setupChild(setupData, parentProcess, binders);
            return true;
         }

         // Code 3 kills this process at once without calling the implementation;
         // ChildProcessServiceProxy has no method that sends it.
         case 3: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
            ChildProcessService s = (ChildProcessService)this;
            if (!ChildProcessService.assertionsOff && !s.impl.killAllowed) {
               throw new AssertionError();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
         }

         case 4: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
            int pid = data.readInt();
            ((ChildProcessService)this).killChild(pid);
            return true;
         }

         // Code 5 only checks the token and does nothing else.
         case 5: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
            return true;
         }

         case 6: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");

            Bundle bd = null;
            if (data.readInt() != 0) {
               bd = (Bundle)Bundle.CREATOR.createFromParcel(data);
            }

            ((ChildProcessService)this).startChild(bd);
            return true;
         }

         case 7: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");

            SurfaceWrapper sw = null;
            if (data.readInt() != 0) {
               sw = (SurfaceWrapper)SurfaceWrapper.CREATOR.createFromParcel(data);
            }

            int result = ((ChildProcessService)this).attachSurface(sw);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
         }

         case 8: {
            data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");

            int priority = data.readInt();
            ((ChildProcessService)this).setPriority(priority);
            reply.writeNoException();
            return true;
         }

         // Answers with the descriptor string and does not check a token.
         case 1598968902: {
            reply.writeString("com.uc.base.process_launcher.IChildProcessService");
            return true;
         }

         default: {
            return super.onTransact(code, data, reply, flags);
         }
      }

   }
}
