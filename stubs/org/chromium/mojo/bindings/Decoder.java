// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package org.chromium.mojo.bindings;

public class Decoder {
    public Decoder(Message p0) {}
    public void a() {}
    public void b() {}
    public void decreaseStackDepth() {}
    public void increaseStackDepth() {}
    public DataHeader readAndValidateDataHeader(DataHeader[] p0) { return null; }
    public boolean readBoolean(int p0, int p1) { return false; }
    public DataHeader readDataHeaderForPointerArray(int p0) { return null; }
    public int readInt(int p0) { return 0; }
    public long readLong(int p0) { return 0L; }
    public org.chromium.mojo.bindings.Decoder readPointer(int p0, boolean p1) { return null; }
    public short readShort(int p0) { return 0; }
    public String readString(int p0, boolean p1) { return null; }
}
