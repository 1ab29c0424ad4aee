/*
 * Verifies a file by hashing all its bytes with the digest algorithm given at construction and
 * comparing the hex result with the expected code. Any failure, from an unknown algorithm to a
 * missing file or a read error, returns false instead of throwing.
 */
package me.ele.patch.download.builtin;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import me.ele.patch.download.VerifyHandler;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import me.ele.patch.download.Util;

public class DigestVerifyHandler implements VerifyHandler {
  private static transient ISurgeon $surgeonFlag;

  private String algorithm;

  public DigestVerifyHandler(String algorithm) {
    if (TextUtils.isEmpty(algorithm)) {
      throw new IllegalArgumentException("algorithm is empty");
    }
    this.algorithm = algorithm;
  }

  @Override
  public boolean verify(File file, String verifyCode) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, file, verifyCode});
    }
    MessageDigest messageDigest;
    try {
      messageDigest = MessageDigest.getInstance(algorithm);
    } catch (Exception e) {
      return false;
    }

    if (!file.exists()) {
      return false;
    }

    BufferedSource bufferedSource = null;
    try {
      bufferedSource = Okio.buffer(Okio.source(file));
      int readCount;
      byte[] buffer = new byte[2 * 1024];
      // read may fill only part of the buffer, so only readCount bytes are hashed; -1 marks the
      // end of the file.
      while ((readCount = bufferedSource.read(buffer)) != -1) {
        messageDigest.update(buffer, 0, readCount);
      }

      // hex() is lowercase, so expected codes in uppercase still match; a null verifyCode gives
      // false.
      return ByteString.of(messageDigest.digest()).hex().equalsIgnoreCase(verifyCode);
    } catch (IOException e) {
      return false;
    } finally {
      Util.closeQuietly(bufferedSource);
    }
  }
}
