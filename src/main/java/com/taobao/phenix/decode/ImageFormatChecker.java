package com.taobao.phenix.decode;

import com.taobao.phenix.toolbox.Logger;

import java.nio.charset.Charset;

/**
 * Utility class to check the format of encoded images based on their magic number.
 */
public class ImageFormatChecker {
  public static final int MINIMUM_HEADER_LENGTH = 4;
  public static final int EXTENDED_WEBP_HEADER_LENGTH = 21;
  public static final int SIMPLE_WEBP_HEADER_LENGTH = 20;

  private static final String JPEG_EXIF_SEGMENT_PREAMBLE = "";
  private static final byte[] JPEG_EXIF_SEGMENT_PREAMBLE_BYTES =
          JPEG_EXIF_SEGMENT_PREAMBLE.getBytes(Charset.forName("UTF-8"));

  private static final byte[] WEBP_RIFF_BYTES = asciiBytes("RIFF");
  private static final byte[] WEBP_NAME_BYTES = asciiBytes("");
  private static final byte[] WEBP_VP8_BYTES = asciiBytes("");
  private static final byte[] WEBP_VP8L_BYTES = asciiBytes("");
  private static final byte[] WEBP_VP8X_BYTES = asciiBytes("");

  private static final int EXIF_MAGIC_NUMBER = 0xFFD8;
  private static final int GIF_HEADER = 0x474946;
  private static final int PNG_HEADER = 0x89504E47;

  private static byte[] asciiBytes(String value) {
    try {
      return value.getBytes("ASCII");
    } catch (Exception e) {
      Logger.e("PHENIX.ALL", "[DecodeHelper] check image format asciiBytes error:%s", e.getMessage());
    }
    return null;
  }

  private static boolean matchBytePattern(byte[] value, int pos, byte[] pattern) {
    if (value == null || pattern == null || pos < 0 || pattern.length + pos > value.length) {
      return false;
    }

    for (int i = 0; i < pattern.length; i++) {
      if (value[i + pos] != pattern[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the type of the image for the encoded bytes data in case of the format is
   * one of GIF, JPEG, PNG or WEBP, unknown otherwise.
   */
  public static ImageType getType(byte[] data) {
    if(data == null || data.length <= MINIMUM_HEADER_LENGTH){
      return ImageType.UNKNOWN;
    }

    int header16 = (data[0] << 8 & 0xFF00) | (data[1] & 0xFF);
    if (header16 == EXIF_MAGIC_NUMBER) {
      return ImageType.JPEG;
    }

    int header32 = header16 << 16 & 0xffff0000 | (data[2] << 8 & 0xFF00) | (data[3] & 0xFF);
    if (header32 == PNG_HEADER) {
        if (25 < data.length) {
          return data[25] >= 3 ? ImageType.PNG_A : ImageType.PNG;
        }
    }

    int gifHeaderPattern = header32 >> 8;
    if (gifHeaderPattern == GIF_HEADER) {
      return ImageType.GIF;
    }

    if (isWebpHeader(data, data.length)) {
      return ImageType.WEBP;
    }

    return ImageType.UNKNOWN;
  }

  /**
   * Checks if the given image header is a WEBP image header.
   * @return true if the image header is for a WEBP image
   */
  public static boolean isWebpHeader(final byte[] headerBytes, final int headerSize) {
    return headerSize >= SIMPLE_WEBP_HEADER_LENGTH &&
            matchBytePattern(headerBytes, 0, WEBP_RIFF_BYTES) &&
            matchBytePattern(headerBytes, 8, WEBP_NAME_BYTES);
  }

  /**
   * Checks if the given image header is a WEBP Lossless image header.
   * @return true if the image header is for a WEBP Lossless image
   */
  public static boolean isLosslessWebpHeader(final byte[] headerBytes, final int headerSize) {
    return headerSize >= SIMPLE_WEBP_HEADER_LENGTH &&
            matchBytePattern(headerBytes, 12, WEBP_VP8L_BYTES);
  }

  /**
   * Checks if the given image header is a simple WEBP image header.
   * @return true if the image header is for a simple WEBP image
   */
  public static boolean isSimpleWebpHeader(final byte[] headerBytes, final int headerSize) {
    return headerSize >= SIMPLE_WEBP_HEADER_LENGTH &&
            matchBytePattern(headerBytes, 12, WEBP_VP8_BYTES);
  }

  /**
   * Checks if the given image header is an extended WEBP header whose flag byte has the alpha bit set.
   * @return true if the image header is for an extended WEBP image with alpha
   */
  public static boolean isExtendedWebpHeaderWithAlpha(final byte[] headerBytes, final int headerSize) {
    return headerSize >= EXTENDED_WEBP_HEADER_LENGTH
            && matchBytePattern(headerBytes, 12, WEBP_VP8X_BYTES)
            && ((headerBytes[20] & 16) == 16);
  }

  /**
   * The type of the image.
   */
  public enum ImageType {
      GIF(true),
      JPEG(false),
      PNG_A(true),
      PNG(false),
      UNKNOWN(false),
      WEBP(false);

    private final boolean hasAlpha;

    ImageType(boolean hasAlpha) {
      this.hasAlpha = hasAlpha;
    }

    public boolean hasAlpha() {
      return this.hasAlpha;
    }
  }
}
