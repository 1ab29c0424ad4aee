/*
 * Turns decoder results into tappable markers on a camera overlay, then either reports one result
 * at once or waits for the user to pick among several. showResults rebuilds the child views and
 * maps each result's centre from decoder-frame pixels to overlay pixels through mapResult, which
 * uses rectToCenterPoint for a ScanRectResult and transformPoint otherwise. It then drops points
 * outside the visible crop area and calls the ScanListener given to setToolScanTopView, so that
 * listener must be set before showResults gets valid input. codeViews is the shared state:
 * showResults fills it, the deferred positioning task reads it, hasCodes tests it and clearCodes
 * empties it.
 */
package me.ele.hb.scanlib.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.mobile.mascanengine.MaScanResult;

import app.resources.Dimens;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import app.scan2.ScanListener;

import result.ScanRectResult;
import scan.view.ScanResultView;

/**
 * Overlay that places one ScanResultView marker per decoded code. When more than one marker
 * survives filtering it enters multi-code state and waits for a tap; otherwise it reports the
 * surviving result, or the first one when none survives, at once and hides itself.
 */
public class MultiCodesGuideContainer extends RelativeLayout {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead
    private static transient ISurgeon $surgeonFlag;

    /**
     * Dimming layer found in the inflated layout; it is replaced each time initView runs, because
     * removeAllViews in showResults discards the previous one.
     */
    private View maskView;
    /**
     * Markers kept by the latest showResults call, in the order of mResults; emptied at the start
     * of each such call and by clearCodes.
     */
    private List<ScanResultView> codeViews = new ArrayList<>();
    /**
     * Receives onScanStart, onScanSuccess and, on marker taps, onScanFailure; showResults uses it
     * without a null check.
     */
    private ScanListener toolScanTopView;

    /**
     * Inflates the mask layout at once, so maskView is ready before the first showResults call.
     */
    public MultiCodesGuideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * With attachToRoot true, inflate adds the layout's root to this container and returns the
     * container itself, so the lookup searches all children for the mask.
     */
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.sc_lc_multi_codes_layout, this, true);
        maskView = view.findViewById(ViewIds.maskView);
    }

    /**
     * Lowers the background drawable's alpha to 160 of 255, about 63 percent opacity, giving a
     * translucent black layer; nothing happens when the layout has no mask view.
     */
    private void showMask() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (maskView != null) {
            maskView.setBackgroundColor(getResources().getColor(android.R.color.black));
            maskView.getBackground().setAlpha(160);
            maskView.setVisibility(VISIBLE);
        }
    }

    /**
     * rotation is in degrees and is applied by transformPoint; visibleCropRect, when non-null, is
     * compared with mapped points and so is in overlay coordinates.
     */
    public void showResults(MaScanResult[] mResults, int inputWidth, int inputHeight, int rotation, int outputWidth,
                            int outputHeight, Rect visibleCropRect) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, mResults, inputWidth, inputHeight, rotation, outputWidth,
                    outputHeight, visibleCropRect});
            return;
        }
        // Returning here leaves the previous markers and the visibility as they were and calls no
        // listener method.
        if (mResults == null || mResults.length < 1 || inputWidth <= 0 || inputHeight <= 0 || outputWidth <= 0 || outputHeight <= 0) {
            return;
        }
        if (rotation == -1) {
            rotation = 90;
        }
        if (codeViews != null) {
            codeViews.clear();
        }
        // removeAllViews also detaches the mask, so initView re-inflates it and points maskView at
        // the new copy; doing this before markers are added keeps the mask beneath them.
        removeAllViews();
        initView();
        // One listener serves every marker; the clicked view is cast back to ScanResultView to
        // read its result, which is reported through onScanFailure while the markers and
        // visibility are left as they are.
        View.OnClickListener listener = new OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                ScanResultView codeView = (ScanResultView) v;
                MaScanResult result = codeView.getMaScanResult();
                toolScanTopView.onScanFailure(result);
            }
        };
        // Results without a rect are skipped, as are those whose rect centre has a zero or
        // negative coordinate in the decoder frame.
        for (MaScanResult result : mResults) {
            if (result.rect != null) {
                int center_x = result.rect.centerX();
                int center_y = result.rect.centerY();
                if (center_x <= 0 || center_y <= 0) {
                    continue;
                }

                // The centre is mapped before the crop test because visibleCropRect is in overlay
                // coordinates.
                Point anchor = mapResult(inputWidth, inputHeight, rotation, outputWidth, outputHeight, result, center_x, center_y);

                if (visibleCropRect != null) {

                    //计算结果点所在的区域是否在响应区域内
                    int offset = (int) (getResources().getDimensionPixelSize(Dimens.sc_ma_pos_width) * 0.7); //这里是做一个偏移，不是精确的检测
                    // Only the right edge and the bottom edge are tested, and the bottom is pulled
                    // up by 70 percent of the marker size: for a 60 px marker the offset is 42, so
                    // with a crop bottom of 1200 an anchor at y 1170 is dropped and one at y 1150
                    // is kept.
                    int rightCPoint = visibleCropRect.right;
                    int bottomCPoint = visibleCropRect.bottom - offset;

                    //计算结果点是否在响应区域内
                    if (anchor.x > rightCPoint || anchor.y > bottomCPoint) {
                        continue;
                    }
                }

                // Each marker is a square sc_ma_pos_width on each side, added above the mask; its
                // placement on screen is done later by positionAtAnchor, and only in the
                // multi-code branch.
                ScanResultView codeView = new ScanResultView(getContext(), result, listener);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(Dimens.sc_ma_pos_width), getResources().getDimensionPixelSize(Dimens.sc_ma_pos_width));
                addView(codeView, layoutParams);
                codeView.setAnchor(anchor.x, anchor.y);
                if (codeViews == null){
                    codeViews = new ArrayList<>();
                }
                codeViews.add(codeView);
            }
        }
        // Multi-code state needs at least two markers. With exactly one, that surviving result is
        // reported; with none, mResults[0] is reported.
        if (codeViews != null && codeViews.size() > 1) {
            //进入多码状态
            toolScanTopView.onScanStart();
            // onScanStart marks entry into the waiting state; the mask and the container are then
            // shown and stay visible until other code hides them.
            showMask();
            setVisibility(VISIBLE);
            //等待页面布局刷新后再定位
            post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // codeViews is read when the task runs, not when it is posted, so it positions
                    // whatever the list holds at that moment; after a clearCodes in between it
                    // moves nothing.
                    if (codeViews != null) {
                        for (ScanResultView codeView : codeViews) {
                            codeView.positionAtAnchor();
                        }
                    }
                }
            });
        } else {
            //正常结果
            MaScanResult single = (codeViews != null && codeViews.size() == 1) ? codeViews.get(0).getMaScanResult() : null;
            // single is read before clearCodes empties the list; the container then hides itself,
            // and the marker views stay attached as hidden children until the next showResults
            // removes them.
            clearCodes();
            toolScanTopView.onScanSuccess(single != null ? single : mResults[0]);
            setVisibility(GONE);
        }
    }

    @NonNull
    private Point mapResult(int inputWidth, int inputHeight, int rotation, int outputWidth, int outputHeight, MaScanResult result, int center_x, int center_y) {
        // A ScanRectResult has its whole rect scaled and takes that centre, ignoring center_x and
        // center_y; any other result has only its centre mapped with rotation. Both helpers get
        // the input height as prevWidth and the input width as prevHeight, with the output sizes
        // swapped the same way.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Point) surgeon.surgeon$dispatch("5", new Object[]{this, inputWidth, inputHeight, rotation, outputWidth,
                    outputHeight, result, center_x, center_y});
        }
        Point anchor;
        if (result instanceof ScanRectResult) {
            anchor = rectToCenterPoint(result.rect, inputHeight, inputWidth, rotation, outputHeight, outputWidth);
        } else {
            anchor = transformPoint(center_x, center_y, inputHeight, inputWidth, rotation, outputHeight, outputWidth);
        }
        return anchor;
    }


    /**
     * 清除历史所有多码信息
     */
    public void clearCodes() {
        // Empties the list only: marker views stay attached and visibility is unchanged, but
        // hasCodes turns false and a pending positioning task finds nothing to move.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        if (codeViews != null) {
            codeViews.clear();
        }
    }

    /**
     * 是否还有多码结果，有则返回true，无则返回false
     * @return 多码 true  单码/无码 false
     */
    public boolean hasCodes(){
        // After showResults this is true only in the multi-code branch, because the single-result
        // branch calls clearCodes; it stays true until clearCodes, or until a later showResults
        // passes its checks and keeps at most one marker.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
       return codeViews != null && codeViews.size() > 0;
    }

    /**
     * 根据旋转角，宽高信息，将点坐标转换成预览界面上的点
     */
    public final Point transformPoint(int x, int y, int prevWidth, int prevHeight, int rotation, int previewWidth, int previewHeight) {
        // Moves the point so the frame centre is the origin, rotates it clockwise on screen,
        // scales it with crossed sizes, then moves the origin to the preview centre; halves use
        // integer division and the result is truncated. Example: (1000, 500) with prev 1920 by
        // 1080, rotation 90 and preview 1080 by 1920 becomes (40, -40), then (40, 40), is scaled
        // by 1 and 1, and ends at (580, 1000).
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Point) surgeon.surgeon$dispatch("6", new Object[]{this, x, y, prevWidth, prevHeight, rotation,
                    previewWidth, previewHeight});
        }
        Matrix mat = new Matrix();
        mat.postTranslate(-prevWidth / 2, -prevHeight / 2);
        mat.postRotate(rotation);
        mat.postScale(previewWidth * 1.0f / prevHeight, previewHeight * 1.0f / prevWidth);
        mat.postTranslate(previewWidth / 2, previewHeight / 2);

        float[] dst = new float[2];
        float[] src = new float[]{x, y};
        mat.mapPoints(dst, src);

        Point pointTrans = new Point();
        pointTrans.x = (int) dst[0];
        pointTrans.y = (int) dst[1];

        return pointTrans;
    }

    /*
     * 分辨率转换
     * */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    /**
     * scaleXValue and scaleYValue multiply by the factors last stored by rectToCenterPoint, which
     * are 1 until then and are kept whenever a call gets a non-positive prev size.
     */
    public float scaleXValue(float oldValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Float) surgeon.surgeon$dispatch("7", new Object[]{this, oldValue});
        }
        return oldValue * scaleX;
    }

    public float scaleYValue(float oldValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Float) surgeon.surgeon$dispatch("8", new Object[]{this, oldValue});
        }
        return oldValue * scaleY;
    }

    /**
     * 将矩形转换中心点预览界面上的点
     */
    public final Point rectToCenterPoint(Rect rect, int prevWidth, int prevHeight, int rotation, int preWidth, int preHeight) {
        // Stores crossed factors in the shared fields, scaleX = preWidth / prevHeight and scaleY =
        // preHeight / prevWidth, then scales each edge and truncates the centre. Example: rect
        // (100, 200, 300, 400) with prev 1000 by 2000 and pre 1000 by 500 gives factors 0.5 and
        // 0.5, edges (50, 100, 150, 200) and point (100, 150).
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Point) surgeon.surgeon$dispatch("9", new Object[]{this, rect, prevWidth, prevHeight, rotation,
                    preWidth, preHeight});
        }
        if (prevWidth > 0 && prevHeight > 0) {
            scaleX = preWidth * 1.0f / prevHeight;
            scaleY = preHeight * 1.0f / prevWidth;
        }
        RectF newRect = new RectF();
        newRect.left = scaleXValue(rect.left);
        newRect.top = scaleYValue(rect.top);
        newRect.right = scaleXValue(rect.right);
        newRect.bottom = scaleYValue(rect.bottom);
        Point point = new Point();
        point.x = (int) newRect.centerX();
        point.y = (int) newRect.centerY();
        return point;
    }

    /**
     * Must be called before showResults gets valid input, since each path past its input checks,
     * and each marker tap, calls this listener.
     */
    public void setToolScanTopView(ScanListener toolScanTopView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, toolScanTopView});
            return;
        }
        this.toolScanTopView = toolScanTopView;
    }
}
