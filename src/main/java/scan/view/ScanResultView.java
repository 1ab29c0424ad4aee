/*
 * Image view that marks one scan result on screen and keeps that result for the click listener. It
 * starts invisible with an arrow background. positionAtAnchor, called after setAnchor, centers the
 * view on the anchor point, clamps each coordinate at 0 and then shows it.
 */
package scan.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.alipay.mobile.mascanengine.MaScanResult;

import app.resources.DrawableIds;

public class ScanResultView extends AppCompatImageView {
    public ScanResultView(Context context, MaScanResult result, View.OnClickListener listener){
        super(context);
        this.result = result;
        this.setOnClickListener(listener);
        initView();
    }

    private void initView(){
        this.setBackgroundResource(DrawableIds.sc_ic_multi_code_arrow);
        this.setVisibility(View.INVISIBLE);
    }

    public void setAnchor(int x, int y) {
        anchorX = x;
        anchorY = y;
    }

    public void positionAtAnchor(){
        // Posting defers the placement to the view's message queue so that width and height are
        // read after layout rather than as 0.
        this.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = getWidth();
                int halfWidth = viewWidth / 2;
                // Example: anchorX 30 with width 100 gives -20, which is clamped to 0; anchorX 200
                // gives 150.
                setX((anchorX - halfWidth > 0.0f) ? (anchorX - halfWidth) : 0.0f);
                int halfHeight = getHeight() / 2;
                setY(((anchorY - halfHeight) > 0) ? (anchorY - halfHeight) : 0.0f);
                setVisibility(View.VISIBLE);
            }
        });
    }

    public MaScanResult getMaScanResult(){
        return result;
    }

    private int anchorX;
    private int anchorY;
    private MaScanResult result;
}
