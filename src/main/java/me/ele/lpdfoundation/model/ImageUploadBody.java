/*
 * Network request body that uploads an image file as compressed bytes. The first call to
 * contentLength, writeTo or content compresses the file and caches the bytes, so every later call
 * sends the same data. The compression size depends on whether a bizType is set and on a remote
 * config flag. If compression throws, an empty array is cached and sent.
 */
package me.ele.lpdfoundation.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import me.ele.android.network.entity.MediaType;
import me.ele.android.network.entity.RequestBody;

import okio.BufferedSink;

import config.ConfigReader;
import app.util10.PhotoUtils;

public class ImageUploadBody extends RequestBody {
    private String filePath;//文件路径
    private final MediaType contentType;//文件媒体类型
    private String bizType;
    private byte[] compressedData;
    private int type;

    public ImageUploadBody(String filepath) {
        // Uses type 0, no bizType and the default media type, so it always compresses to the
        // 640x960 size.
        this(filepath, 0, null, null);
    }

    public ImageUploadBody(String filepath, int type, String bizType,@Nullable MediaType contentType) {
        this.filePath = filepath;
        this.type = type;
        this.bizType = bizType;
        if(contentType != null) {
            this.contentType = contentType;
        } else {
            this.contentType = MediaType.parse("image/*");
        }
    }

    private boolean isHighResEnabled() {
        // Reads a flag from the hb_image_config group through ConfigReader. Both size getters
        // query it, so a change in the flag only matters before the bytes are first cached.
        boolean faceRecognize = ConfigReader.getBoolean("hb_image_config", "enable_upload_middle_resolution", true);
        return faceRecognize;
    }

    private int getWidth() {
        // 对于有特殊需求的业务，走高品图片压缩
        return !TextUtils.isEmpty(this.bizType) && isHighResEnabled() ? 720 : 640;
    }

    private int getHeight() {
        // 对于有特殊需求的业务，走高品图片压缩
        return !TextUtils.isEmpty(this.bizType) && isHighResEnabled() ? 1080 : 960;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() throws IOException {
        byte[] data = compressBytes();
        // Triggers compression if it has not run yet. A null result reports length 0.
        return (data != null) ? data.length : 0;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        byte[] data = compressBytes();
        // Copies the cached bytes in 2048-byte chunks. For example, 5000 bytes are written as
        // 2048, 2048 and 904.
        byte[] buff = new byte[2048];
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        try {
            int length = -1;
            while ((length = inputStream.read(buff)) != -1) {
                bufferedSink.write(buff, 0, length);
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Content content() {
        byte[] data = compressBytes();
        return new Content<byte[]>(BodyType.BYTE, data);
    }


    private byte[] compressBytes() {
        try {
            // Compression runs only while the cache is null. A failure caches an empty array, so
            // later calls do not retry, whereas a null return leaves the cache empty and the next
            // call tries again.
            if (compressedData == null)
                compressedData = PhotoUtils.compressImageToBytes(filePath, getWidth(), getHeight(), 1000);
        } catch (Exception ex) {
            compressedData = new byte[]{};
            ex.printStackTrace();
        }
        return compressedData;
    }
}
