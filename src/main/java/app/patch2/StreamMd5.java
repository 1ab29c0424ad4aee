/*
 * Copies one stream to another while computing the MD5 of exactly the bytes copied. It returns the
 * digest as lowercase hex once the input ends.
 */
package app.patch2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StreamMd5 {
    /**
     * Neither stream is closed here, and read or write failures propagate to the caller.
     */
    public static String copyAndDigest(InputStream inputStream, OutputStream outputStream) throws NoSuchAlgorithmException, IOException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] bArr = new byte[4096];
        while (true) {
            int read = inputStream.read(bArr, 0, 4096);
            if (read == -1) {
                return Md5Utils.digestToHex(messageDigest);
            }
            messageDigest.update(bArr, 0, read);
            outputStream.write(bArr, 0, read);
        }
    }
}
