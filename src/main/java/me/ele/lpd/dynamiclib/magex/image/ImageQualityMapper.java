/*
 * Buckets a 0–100 quality number into the image SDK quality level at or just above it.
 */
package me.ele.lpd.dynamiclib.magex.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

/**
 * Map image quality from originQuality 0~100 to quality enum defined in imageSDK
 */
public class ImageQualityMapper {

  public static TaobaoImageUrlStrategy.ImageQuality toImageQuality(int originQuality) {
    // Zero counts as unspecified and gets q90, as do values above 100, while negatives fall into
    // the first bucket, q30. For example, 55 fails the <=50 check and lands on q60.
    if (originQuality == 0) {
      return TaobaoImageUrlStrategy.ImageQuality.q90;
    } else if (originQuality <= 30) {
      return TaobaoImageUrlStrategy.ImageQuality.q30;
    } else if (originQuality <= 50) {
      return TaobaoImageUrlStrategy.ImageQuality.q50;
    } else if (originQuality <= 60) {
      return TaobaoImageUrlStrategy.ImageQuality.q60;
    } else if (originQuality <= 75) {
      return TaobaoImageUrlStrategy.ImageQuality.q75;
    } else if (originQuality <= 100) {
      return TaobaoImageUrlStrategy.ImageQuality.q90;
    } else {
      return TaobaoImageUrlStrategy.ImageQuality.q90;
    }
  }
}
