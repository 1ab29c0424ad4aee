/*
 * Builds and inspects android.os.MemoryFile objects that hold encoded image data.
 * newMemoryFileWithInputStream creates a pinned memory file through safelyNewMemoryFile and copies
 * a stream into it in 4096-byte chunks. If anything goes wrong during the copy, it releases the
 * file with safelyCloseMemoryFile. The address, descriptor and size accessors reach MemoryFile
 * members by reflection and cache each looked-up Field or Method in a static field on first use.
 * The reflective and creating helpers catch failures, log them and return 0, null or -1 instead of
 * throwing.
 */
package com.taobao.phenix.decode;

import android.os.MemoryFile;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.toolbox.Logger;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryFileHelper {

  static private Boolean sSupportCompletely = null;
  static private Field sAddressField = null;
  static private Method sGetFdMethod = null;
  static private Method sGetSizeMethod = null;

  /**
   * Returns false whatever the device or state.
   */
  static public boolean isSupportCompletely(){
        return false;
  }

  /**
   * Reads the mAddress field. A null file, or a field that cannot be found or read, gives 0, so
   * callers must treat 0 as no address.
   */
  static public long getMemoryFileAddress(MemoryFile memoryFile) {
    if (memoryFile == null) {
      return 0;
    }

    try {
      if (sAddressField == null) {
        sAddressField = MemoryFile.class.getDeclaredField("mAddress");
        sAddressField.setAccessible(true);
      }
      long address = sAddressField.getLong(memoryFile);
      return address;
    } catch (Exception e) {
      Logger.e("PHENIX.ALL", "[MemoryFile] getMemoryFileAddress err:%s", e.getMessage());
    }

    return 0;
  }

  /**
   * Calls getFileDescriptor reflectively. A null file or any reflection failure yields null.
   */
  static public FileDescriptor getMemoryFileDescriptor(MemoryFile memoryFile) {
    if (memoryFile == null) {
      return null;
    }

    try {
      if (sGetFdMethod == null) {
        sGetFdMethod = MemoryFile.class.getMethod("getFileDescriptor");
        sGetFdMethod.setAccessible(true);
      }

      FileDescriptor fd = (FileDescriptor)sGetFdMethod.invoke(memoryFile);
      return fd;
    } catch (Exception e) {
      Logger.e("PHENIX.ALL", "[MemoryFile] getFileDescriptorFromMemoryFile err:%s", e.getMessage());
    }

    return null;
  }

  /**
   * getSize is invoked with a null receiver, as a static method that takes the descriptor. A null
   * descriptor or any failure returns -1, so a negative result means the size is unknown.
   */
  static public Integer getMemoryFileSize(FileDescriptor fd) {
    if (fd == null) {
      return -1;
    }

    try {
      if (sGetSizeMethod == null) {
        sGetSizeMethod = MemoryFile.class.getMethod("getSize", FileDescriptor.class);
        sGetSizeMethod.setAccessible(true);
      }
      return (Integer)sGetSizeMethod.invoke(null, fd);
    } catch (Exception e) {
      Logger.e("PHENIX.ALL", "[MemoryFile] getMemoryFileSize err:%s", e.getMessage());
    }

    return -1;
  }

  static public MemoryFile newMemoryFileWithInputStream(InputStream inputStream, int contentLength) {
    return newMemoryFileWithInputStream(inputStream, contentLength, null);
  }

  /**
   * Re-enables purging before closing so the pinned region can be released. If allowPurging
   * throws, the error is logged and close still runs.
   */
  static public void safelyCloseMemoryFile(MemoryFile memoryFile){
    if(null != memoryFile){
          try {
            memoryFile.allowPurging(true);
          }catch(IOException e){
            Logger.e("PHENIX.ALL", "[MemoryFile] safelyCloseMemoryFile allowPurging true err:%s", e.getMessage());
          }
        memoryFile.close();
    }
  }

  /**
   * Creates the file and pins it with allowPurging(false) so its contents are not discarded while
   * it is filled or read. On IOException it logs and returns null.
   */
  static public MemoryFile safelyNewMemoryFile(String name, int length){
    MemoryFile memoryFile = null;
    try {
      memoryFile = new MemoryFile(name, length);
      memoryFile.allowPurging(false);
    }catch(IOException e){
      Logger.e("PHENIX.ALL", "[MemoryFile] safelyNewMemoryFile err:%s", e.getMessage());
    }
    return memoryFile;
  }

  /**
   * Returns null for a null stream, a non-positive length or a failed allocation. The file is
   * sized to contentLength, and once the try block is entered the stream is closed on every path.
   */
  static public MemoryFile newMemoryFileWithInputStream(InputStream inputStream, int contentLength, EncodedImage encodedImg) {
    if(inputStream == null || contentLength <= 0) {
      return null;
    }

    MemoryFile memoryFile = safelyNewMemoryFile(null, contentLength);
    if(memoryFile == null){
          return null;
        }

    OutputStream memoryFileOutputStream = memoryFile.getOutputStream();

    // Declared outside the try so that the check after the loop can tell a normal end of stream
    // (-1) from an early break.
    int bytesRead = 0;
    try {
      byte[] buffer = null;
      // Uses a pooled 4096-byte buffer when the global Phenix instance provides a pool.
      if(Phenix.instance().getByteArrayPool() != null) {
        buffer = Phenix.instance().getByteArrayPool().getBuf(4096);
      }else{
                buffer = new byte[4096];
            }

      // only the first chunk is inspected for the webp alpha flag
      boolean gfDebug = encodedImg != null;

      while ((bytesRead = inputStream.read(buffer)) != -1) {
        // A single read larger than contentLength stops the copy. For example, with contentLength
        // 1000, a read returning 1500 bytes breaks here, and the check below then throws.
        if(bytesRead > contentLength){
            break;
          }

        if(gfDebug) {
          encodedImg.setWebpWithAlpha(ImageFormatChecker.isExtendedWebpHeaderWithAlpha(buffer, bytesRead));
          gfDebug = false;
        }

        memoryFileOutputStream.write(buffer, 0, bytesRead);
      }

      if(Phenix.instance().getByteArrayPool() != null) {
        Phenix.instance().getByteArrayPool().putBuf(buffer);
      }

      // bytesRead is not -1 only after an early break. The exception sends that case into the
      // catch block, which closes the file and returns null.
      if(bytesRead != -1){
            throw new IndexOutOfBoundsException();
          }
    } catch (Exception e) {
      Logger.e("PHENIX.ALL", "[MemoryFile] new memory file from response stream %s:%s content-length:%d url:%s",
              e instanceof IOException ? "IOException" : (e instanceof IndexOutOfBoundsException ? "IndexOutOfBoundsException" : "UnknownException"),
              e.getMessage(), contentLength, encodedImg!=null ? encodedImg.getUrl() : "");
      safelyCloseMemoryFile(memoryFile);
      memoryFile = null;
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
      }
    }

    return memoryFile;
  }
}
