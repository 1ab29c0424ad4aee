/*
 * Options message holding scan settings: a code type, text, two integer-coded mode values, lists,
 * and several nested option messages, with one shared DEFAULT_INSTANCE built in the static block.
 * The getters for nested messages hand back the stored message, or that type's default instance
 * when the field is unset. Presence of optional fields is tracked as bits in bitFlags and read by
 * the has* methods. The constructor is private, so other code gets instances through z or Builder.
 */
package app.barcode2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

import java.util.List;

public final class BarcodeOptions extends l2_2<BarcodeOptions, Builder> implements s3_2 {
    static final BarcodeOptions DEFAULT_INSTANCE;
    /**
     * Presence bits for optional fields: 16 detector, 32 feature, 64 enabled, 128 label, 256
     * sizes, 512 points, 1024 scale, 2048 tracking and 4096 state options; no other bit is read in
     * this class.
     */
    private int bitFlags;
    private zzdb codeType_ = zzdb.zzb;
    private String text_ = "";
    private t2_2 logScales = l2_2.t();
    /**
     * Raw number for the format mode, turned into a value by TemplateFunction.forNumber in
     * getFormatModeValue.
     */
    private int formatBits_;
    private MessageUtil probe_;
    /**
     * Raw number for the mode, turned into a value by ModeVerifier.forNumber in getModeValue.
     */
    private int modeBits_;
    private DecoderOptions matrixRequest_;
    private ToastUtils format2_;
    private w0_2 stateUpdate_;
    private ToastUtil eventHandler_;
    private r2_2 sizes_ = l2_2.s();
    private ContextUtil selfComponent_;
    private String label_ = "";
    /**
     * Package-visible so that Builder.setFormat can swap in a different list before writing to it.
     */
    t2_2 activities = l2_2.t();
    private LogRecord callback_;
    private TrackingOptions contextModel_;
    private boolean enabled_ = true;
    private zzdb outputType_;
    private double scale_;
    private ObjectResolver componentRequest_;
    private CameraOptions tracker_;
    /**
     * Starts at 2. z returns it when i is 1, and its default branch overwrites it with 0 or 1.
     */
    private byte initializedState = 2;

    static {
        BarcodeOptions options = new BarcodeOptions();
        DEFAULT_INSTANCE = options;
        // Hands the freshly built default instance to l2_2.x, keyed by BarcodeOptions.class.
        l2_2.x(BarcodeOptions.class, options);
    }

    private BarcodeOptions() {
        // Field initialisers run before this body, so outputType_ starts as the same zzdb value as
        // codeType_, which is zzdb.zzb.
        this.outputType_ = this.codeType_;
    }

    /**
     * A raw modeBits_ value that ModeVerifier.forNumber maps to 0 comes back as 1. Any other
     * mapped number is returned unchanged.
     */
    public final int getModeValue() {
        int forNumber = ModeVerifier.forNumber(this.modeBits_);
        return forNumber == 0 ? 1 : forNumber;
    }

    public final int getFormatCount() {
        return this.activities.size();
    }

    /**
     * Falls back to w0_2.B() when stateUpdate_ is null rather than returning null.
     */
    public final w0_2 getEncoderOptions() {
        w0_2 encoderOptions = this.stateUpdate_;
        return encoderOptions == null ? w0_2.B() : encoderOptions;
    }

    /**
     * Each nested-option getter from here on returns the stored message, or that type's
     * getDefaultInstance() when the field is null.
     */
    public final ToastUtils getScanOptions() {
        ToastUtils toastUtils = this.format2_;
        return toastUtils == null ? ToastUtils.getDefaultInstance() : toastUtils;
    }

    public final MessageUtil getDetectorOptions() {
        MessageUtil messageUtil = this.probe_;
        return messageUtil == null ? MessageUtil.getDefaultInstance() : messageUtil;
    }

    public final TrackingOptions getTrackingOptions() {
        TrackingOptions trackingOptions = this.contextModel_;
        return trackingOptions == null ? TrackingOptions.getDefaultInstance() : trackingOptions;
    }

    public final DecoderOptions getDecoderOptions() {
        DecoderOptions decoderOptions = this.matrixRequest_;
        return decoderOptions == null ? DecoderOptions.getDefaultInstance() : decoderOptions;
    }

    public final ToastUtil getFeatureOptions() {
        ToastUtil toastUtil = this.eventHandler_;
        return toastUtil == null ? ToastUtil.getDefaultInstance() : toastUtil;
    }

    public final ContextUtil getResultOptions() {
        ContextUtil contextUtil = this.selfComponent_;
        return contextUtil == null ? ContextUtil.getDefaultInstance() : contextUtil;
    }

    public final LogRecord getDisplayOptions() {
        LogRecord logRecord = this.callback_;
        return logRecord == null ? LogRecord.getDefaultInstance() : logRecord;
    }

    public final CameraOptions getCameraOptions() {
        CameraOptions cameraOptions = this.tracker_;
        return cameraOptions == null ? CameraOptions.getDefaultInstance() : cameraOptions;
    }

    public final zzdb getCodeType() {
        return this.codeType_;
    }

    public final String getText() {
        return this.text_;
    }

    /**
     * Returns the activities field itself, not a copy.
     */
    public final List getFormats() {
        return this.activities;
    }

    /**
     * Each has* check tests a single bit of bitFlags. A field counts as set only when its bit is
     * 1, whatever the field itself currently holds.
     */
    public final boolean hasTracking() {
        return (this.bitFlags & 2048) != 0;
    }

    public final boolean hasDetector() {
        return (this.bitFlags & 16) != 0;
    }

    public final boolean hasStateOptions() {
        return (this.bitFlags & 4096) != 0;
    }

    public final boolean hasFeature() {
        return (this.bitFlags & 32) != 0;
    }

    public final boolean hasScale() {
        return (this.bitFlags & 1024) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitFlags & 64) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitFlags & 128) != 0;
    }

    public final boolean hasPoints() {
        return (this.bitFlags & 512) != 0;
    }

    public final boolean hasSizes() {
        return (this.bitFlags & 256) != 0;
    }

    /**
     * Dispatches on i - 1. Case 0 returns initializedState. Case 2 builds a 26-slot table and
     * passes it with DEFAULT_INSTANCE to l2_2.w; the table holds the QrFormatVerifier instance in
     * slot 2, the BarcodeFormatVerifier instance in slot 6 and ActivityStack2.class in slots 14
     * and 17. Case 3 makes a fresh instance, case 4 a new Builder and case 5 returns
     * DEFAULT_INSTANCE. For example, i = 4 yields a new BarcodeOptions. Any other i stores 0 in
     * initializedState if obj is null and 1 otherwise, then returns null.
     */
    @Override
    protected final Object z(int i, Object obj, Object obj2) {
        Object w;
        switch (i - 1) {
            case 0:
                return this.initializedState;
            case 2:
                Object[] objArr = new Object[26];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = QrFormatVerifier.INSTANCE;
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = BarcodeFormatVerifier.INSTANCE;
                objArr[7] = "";
                objArr[8] = "";
                objArr[9] = "";
                objArr[10] = "";
                objArr[11] = "";
                objArr[12] = "";
                objArr[13] = "";
                objArr[14] = ActivityStack2.class;
                objArr[15] = "";
                objArr[16] = "";
                objArr[17] = ActivityStack2.class;
                objArr[18] = "";
                objArr[19] = "";
                objArr[20] = "";
                objArr[21] = "";
                objArr[22] = "";
                objArr[23] = "";
                objArr[24] = "";
                objArr[25] = "";
                w = l2_2.w(DEFAULT_INSTANCE, "", objArr);
                return w;
            case 3:
                return new BarcodeOptions();
            case 4:
                return new Builder((FilterUpdateCallback) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                if (obj == null) {
                    this.initializedState = (byte) 0;
                } else {
                    this.initializedState = (byte) 1;
                }
                return null;
        }
    }

    /**
     * Same rule as getModeValue, but applied to formatBits_: a raw value that
     * TemplateFunction.forNumber maps to 0 comes back as 1.
     */
    public final int getFormatModeValue() {
        int forNumber = TemplateFunction.forNumber(this.formatBits_);
        return forNumber == 0 ? 1 : forNumber;
    }
}
