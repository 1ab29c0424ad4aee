/*
 * Holds the identifying details shown at the bottom of a screen capture and turns them into a QR
 * code bitmap. toString renders the id, city, time, version, merchant, chain-store and order ids
 * as brace-wrapped text. getQRCode encodes that text into a square image sized from 98 dp through
 * createQRCode, which uses ZXing with UTF-8 and the highest error-correction level. The time in
 * that text comes from the nowTime field, which only getNowTime or setNowTime fill in, so the
 * order of those calls decides what the code contains. Each method lets the $surgeonFlag hook
 * handle its id first.
 */
package me.ele.screencapture.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import app.util10.DensityUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SCExtendBottomModel implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * id, cityName and nowTime start as empty strings, while the remaining fields start null and
     * print as "null" in toString.
     */
    private String id = "";
    private String cityName = "";
    private String nowTime = "";
    private String version;
    private String merchantId;
    private String chainStoreId;
    private String orderIds;
    /**
     * These two fields are carried on the model but left out of toString, so they never reach the
     * QR code.
     */
    private String hbMistShowOptionForScreenshot;
    private String hbMistCurrentPageOrdersForScreenshot;

    /**
     * Returns null for null or empty content and when ZXing throws WriterException; otherwise it
     * returns a width-by-height ARGB_8888 bitmap.
     */
    public static Bitmap createQRCode(String content, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (Bitmap) surgeon.surgeon$dispatch("16", new Object[]{content, width, height});
        }
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //字符编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //容错等级
            // Level H lets the code still decode when roughly 30 percent of it is damaged or
            // covered, at the cost of a denser pattern.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // Pixels are stored row by row: for width 3, the module at x=1, y=2 goes to index
            // 2*3+1=7. Set modules become opaque black and unset ones opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    if (matrix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else pixels[y * width + x] = 0xffffffff;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getNowTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // A new formatter is built on each call, using the device's default time zone and locale.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This overwrites the stored time, so a later toString reports this moment rather than any
        // value given to setNowTime.
        nowTime = s.format(new Date());
        return nowTime;
    }

    public Bitmap getQRCode(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Bitmap) surgeon.surgeon$dispatch("15", new Object[]{this, context});
        }
        // Width and height share one value, which gives a square code.
        int size = DensityUtils.dp2px(context,98.0F);
        // Encodes toString as it stands; because getNowTime is not called here, the time is empty
        // unless it was set earlier.
        return createQRCode(this.toString(), size, size);
    }

    public String getChainStoreId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return chainStoreId;
    }

    public String getCityName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return cityName;
    }

    public String getHbMistCurrentPageOrdersForScreenshot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return hbMistCurrentPageOrdersForScreenshot;
    }

    public String getHbMistShowOptionForScreenshot() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return hbMistShowOptionForScreenshot;
    }

    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return id;
    }

    public String getMerchantId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return merchantId;
    }

    public String getOrderIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return orderIds;
    }

    public String getVersion() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return version;
    }

    public void setChainStoreId(String chainStoreId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, chainStoreId});
            return;
        }
        this.chainStoreId = chainStoreId;
    }

    public void setCityName(String cityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, cityName});
            return;
        }
        this.cityName = cityName;
    }

    public void setHbMistCurrentPageOrdersForScreenshot(String hbMistCurrentPageOrdersForScreenshot) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, hbMistCurrentPageOrdersForScreenshot});
            return;
        }
        this.hbMistCurrentPageOrdersForScreenshot = hbMistCurrentPageOrdersForScreenshot;
    }

    public void setHbMistShowOptionForScreenshot(String hbMistShowOptionForScreenshot) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, hbMistShowOptionForScreenshot});
            return;
        }
        this.hbMistShowOptionForScreenshot = hbMistShowOptionForScreenshot;
    }

    public void setId(String id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public void setMerchantId(String merchantId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, merchantId});
            return;
        }
        this.merchantId = merchantId;
    }

    /**
     * Any value set here is replaced the next time getNowTime runs.
     */
    public void setNowTime(String nowTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, nowTime});
            return;
        }
        this.nowTime = nowTime;
    }

    public void setOrderIds(String orderIds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, orderIds});
            return;
        }
        this.orderIds = orderIds;
    }

    public void setVersion(String version) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, version});
            return;
        }
        this.version = version;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{this});
        }
        // With only setId("7") called, this yields {id='7', cityName='', time='', version='null',
        // m_Id='null', c_Id='null', orderIds='null'}.
        return "{" +
                "id='" + id + '\'' +
                ", cityName='" + cityName + '\'' +
                ", time='" + nowTime + '\'' +
                ", version='" + version + '\'' +
                ", m_Id='" + merchantId + '\'' +
                ", c_Id='" + chainStoreId + '\'' +
                ", orderIds='" + orderIds + '\'' +
                '}';
    }
}
