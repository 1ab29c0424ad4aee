/*
 * Persists the state of one resumable download in SharedPreferences from FileUtils2: the file
 * path, a code string, the total length and the bytes stored so far. The constructor loads these
 * values and validate drops inconsistent records. getOrFetch reuses the recorded file only when
 * the request's code matches; otherwise it resets and asks FileUtils2 for a new download file.
 * Setters update the field and its preference together, and reset deletes the file and clears all
 * four keys. Each method first defers to the instrumentation hook when that hook supports the
 * method's key.
 */
package app.download2;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DownloadCache {
    private static transient ISurgeon $surgeonFlag;
    /**
     * -2 marks a missing value: it is the preference default and also what reset restores.
     * validate and getFile treat -1 as a separate case.
     */
    private long totalBytes;
    private long storedBytes;
    private String fileName;
    private String code;

    private SharedPreferences prefs;
    private Context context;

    public DownloadCache(Context context) {
      this.context = context;

      this.prefs = FileUtils2.getPrefs(context);

      this.totalBytes = prefs.getLong("total_bytes", -2);
      this.storedBytes = prefs.getLong("stored_bytes", -2);
      this.fileName = prefs.getString("file_name", null);
      this.code = prefs.getString("code", null);

      // Runs once, right after loading, so inconsistent records are discarded before any caller
      // reads them.
      validate();
    }

    /**
     * Applies two rules. First, all four values must be present together or all absent; for
     * example, a stored file name with no code triggers a reset. Second, when the total is neither
     * -2 nor -1, it must be non-negative and at least the stored count. So total 100 with stored
     * 150 resets, total -5 resets, and total -1 is kept whatever the stored count.
     */
    private void validate() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this});
        return;
      }
      boolean fileNull = (fileName == null);
      boolean codeNull = (code == null);
      boolean storedBytesNoValue = (storedBytes == -2);
      boolean totalBytesNoValue = (totalBytes == -2);

      if ((!fileNull || !codeNull || !storedBytesNoValue || !totalBytesNoValue) &&
        (fileNull || codeNull || storedBytesNoValue || totalBytesNoValue))
      {
        reset();
      } else if ((this.totalBytes != -2 && this.totalBytes != -1) &&
        (this.totalBytes < 0 || this.storedBytes > this.totalBytes))
      {
        reset();
      }
    }

    public void setTotalBytes(long totalLength) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "12")) {
        surgeon.surgeon$dispatch("12", new Object[]{this, totalLength});
        return;
      }
      this.totalBytes = totalLength;
      this.prefs.edit().putLong("total_bytes", totalLength).apply();
    }

    public void setStoredBytes(long storedLength) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "13")) {
        surgeon.surgeon$dispatch("13", new Object[]{this, storedLength});
        return;
      }
      this.storedBytes = storedLength;
      // commit writes synchronously and returns only after the write, unlike the apply used by the
      // other setters, so the stored count has been saved when this method returns.
      this.prefs.edit().putLong("stored_bytes", storedLength).commit();
    }

    public void setFileName(String fileName) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "14")) {
        surgeon.surgeon$dispatch("14", new Object[]{this, fileName});
        return;
      }
      this.fileName = fileName;
      this.prefs.edit().putString("file_name", fileName).apply();
    }

    /**
     * Starts a new record: the stored count is forced to 0, and all four keys go through one
     * editor so they are applied together.
     */
    public void setEntry(String entry, String code, long totalLength) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "9")) {
        surgeon.surgeon$dispatch("9", new Object[]{this, entry, code, totalLength});
        return;
      }
      this.fileName = entry;
      this.code = code;
      this.totalBytes = totalLength;
      this.storedBytes = 0L;

      this.prefs.edit()
        .putString("file_name", this.fileName)
        .putString("code", this.code)
        .putLong("total_bytes", this.totalBytes)
        .putLong("stored_bytes", 0L)
        .apply();
    }

    public String getCode() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "8")) {
        return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
      }
      return code;
    }

    /**
     * Reuses the recorded file only when a file is recorded, its code equals request.getCode(),
     * and the file exists and opens; a FileNotFoundException from DownloadInfo.open falls through.
     * Every other outcome resets the record, deleting the old file, before
     * FileUtils2.createDownloadFile builds a fresh file from the request's URL and
     * internal-storage flag.
     */
    public DownloadInfo getOrFetch(DownloadRequest2 request) throws IOException {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        return (DownloadInfo) surgeon.surgeon$dispatch("3", new Object[]{this, request});
      }
      if (hasFile()) {
        if (code.equals(request.getCode())) {
          File file = new File(fileName);
          if (file.exists()) {
            try {
              return DownloadInfo.open(file, "", true);
            } catch (FileNotFoundException ignored) {
            }
          }
        }
        reset();
      }

      return FileUtils2.createDownloadFile(context, request.getUrl(), request.isUseInternal());
    }

    public long getTotalBytesValue() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
        return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
      }
      return this.totalBytes;
    }

    public long getStoredBytesValue() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
        return (Long) surgeon.surgeon$dispatch("6", new Object[]{this});
      }
      return this.storedBytes;
    }

    public boolean hasFile() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
      }
      return (this.fileName != null);
    }

    /**
     * Does nothing when no file name is recorded. Otherwise it deletes the file without checking
     * the result of delete, removes all four keys and restores the -2 sentinels.
     */
    public void reset() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "10")) {
        surgeon.surgeon$dispatch("10", new Object[]{this});
        return;
      }
      if (hasFile()) {
        File file = new File(this.fileName);
        file.delete();

        this.prefs.edit().remove("file_name").remove("code").remove("stored_bytes").remove("total_bytes").apply();

        this.fileName = null;
        this.code = null;
        this.totalBytes = -2L;
        this.storedBytes = -2L;
      }
    }

    /**
     * Returns the file only when the total is not -1, the stored count is at least the total, and
     * the file exists. For example, total 2048 with stored 2048 returns the file, while stored
     * 1024 or total -1 returns null.
     */
    public File getFile() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        return (File) surgeon.surgeon$dispatch("2", new Object[]{this});
      }
      if (!hasFile()) {
        return null;
      }

      File file = new File(fileName);
      if (this.totalBytes != -1L && this.storedBytes >= this.totalBytes) {
        if (file.exists()) {
          return file;
        }
      }

      return null;
    }

    @Override
    public String toString() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "11")) {
        return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
      }
      return "Cache{" +
        "totalBytes=" + totalBytes +
        ", storedBytes=" + storedBytes +
        ", fileName='" + fileName + '\'' +
        ", code='" + code + '\'' +
        '}';
    }

}
