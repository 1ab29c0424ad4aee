// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.base.process_launcher;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.os.ShellCallback;
import java.io.FileDescriptor;

public class ParentProcessBinder extends IParentProcess implements IBinder {
    public void dump(FileDescriptor p0, String[] p1) {}
    public void dumpAsync(FileDescriptor p0, String[] p1) {}
    public String getInterfaceDescriptor() { return null; }
    public boolean isBinderAlive() { return false; }
    public void linkToDeath(IBinder.DeathRecipient p0, int p1) {}
    public boolean pingBinder() { return false; }
    public IInterface queryLocalInterface(String p0) { return null; }
    public void shellCommand(FileDescriptor p0, FileDescriptor p1, FileDescriptor p2, String[] p3, ShellCallback p4, ResultReceiver p5) {}
    public boolean transact(int p0, Parcel p1, Parcel p2, int p3) { return false; }
    public boolean unlinkToDeath(IBinder.DeathRecipient p0, int p1) { return false; }
}
