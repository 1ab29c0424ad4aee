/*
 * Adapts the phenix decoder to imagepool's IBitmapHelper interface. Raw bytes are wrapped in an
 * EncodedImage and sent to either the WebP decoder or the general decoder in BitmapDecodeHelper.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;

import com.taobao.phenix.toolbox.Logger;
import com.taobao.tao.imagepool.utility.IBitmapHelper;

public class WebPBitmapHelperImp implements IBitmapHelper {
    @Override
    public boolean isSupport(byte[] data, String imageId) {
        // Accepts every input; unusable input is rejected later, when Bytes2Bimap returns null.
        return true;
    }

    @Override
    public Bitmap Bytes2Bimap(byte[] data, String imageId) {
        // Inputs shorter than EXTENDED_WEBP_HEADER_LENGTH (21 bytes) get null, which also keeps
        // the byte-20 flag read by the alpha check in range.
        if (data != null && data.length >= ImageFormatChecker.EXTENDED_WEBP_HEADER_LENGTH) {
            EncodedImage encodeImage = new EncodedImage(imageId);
          encodeImage.setDataMode(2);
          encodeImage.setInputByteArray(data);
          encodeImage.setInputLength(data.length);
          encodeImage.setWebpWithAlpha(ImageFormatChecker
                    .isExtendedWebpHeaderWithAlpha(data, data.length));


            // needWebPSoDecode picks the route. If it is set and isSoLoadSuccess is true,
            // decodeWebP is used; if it is set but isSoLoadSuccess is false, the result is null.
            // Otherwise decode runs, with decodeWebP as a fallback when decode returns null for a
            // WEBP image.
            boolean needWebPSoDecode = BitmapDecodeHelper.needWebPSoDecode(encodeImage);

            try{
                if (needWebPSoDecode && BitmapDecodeHelper.isSoLoadSuccess()) {
                    return BitmapDecodeHelper.decodeWebP(encodeImage);
                }

                if(!needWebPSoDecode){
                    Bitmap  bitmap = BitmapDecodeHelper.decode(encodeImage,null);
                    if(bitmap == null && BitmapDecodeHelper.isSoLoadSuccess() && ImageFormatChecker.ImageType.WEBP==encodeImage.getCompressFormat()){
                        Logger.w("PHENIX.ALL", "sys-decode webp failed, using so-decode url:%s from imagepool", imageId);
                        bitmap = BitmapDecodeHelper.decodeWebP(encodeImage);
                    }
                    return bitmap;
                }else{
                    Logger.e("PHENIX.ALL", "[DecodeHelper] decode requiring webp so but so install failed from imagepool:%s", imageId);
                }
            }catch(Throwable e){
                // Any Throwable, errors included, is logged and turned into a null result.
                Logger.e("PHENIX.ALL", "[DecodeHelper] decode error from imagepool:%s url:%s", e.getMessage(), imageId);
            }
        }

        return null;
    }
}
