/*
 * Measures a page indicator from the page count, scale and backing view class that bind copies
 * from the node's PagingProps. measure first looks for sizeByPageCount(int, float) on the backing
 * class, found by reflection and cached in PagingControlNode.sizeMethodCache. It resolves the
 * method's two FlexValue results against ViewNode.scale. If there is no class, no method, or the
 * call throws, it uses PageIndicatorView.calcDotsSize instead. Each result is also kept in
 * lastSize. bind must run before measure; otherwise zero pages, scale 1 and no backing class are
 * used.
 */
package paging.view;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.paging.PageIndicatorView;
import com.lorrezo.android.mist.flex.node.paging.PagingControlNode;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Method;

import app.flex.node.BaseNode;
import app.flex.node.ViewNode;

import p.r.o.x.y.PrivacyApi;

public class PagingSizeCalculator extends BaseNode {
    private static transient ISurgeon $surgeonFlag;
    Class<?> backingViewClass = null;
    float[] lastSize = null;
    float pageControlScale = 1.0f;
    int pageCount = 0;

    @Override
    public float[] measure(float width, float height) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (float[]) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Float.valueOf(width), Float.valueOf(height)});
        }
        if (this.backingViewClass != null) {
            Method method = null;
            // A cached method is reused; a failed lookup is not cached, so reflection is retried
            // on each later measure.
            if (PagingControlNode.sizeMethodCache.containsKey(this.backingViewClass)) {
                method = PagingControlNode.sizeMethodCache.get(this.backingViewClass);
            } else {
                try {
                    method = this.backingViewClass.getMethod("sizeByPageCount", new Class[]{Integer.TYPE, Float.TYPE});
                } catch (Throwable e) {
                    LogUtil.error("error occur while reflect 'sizeByPageCount'.", e);
                }
                if (method != null) {
                    PagingControlNode.sizeMethodCache.put(this.backingViewClass, method);
                }
            }
            if (method != null) {
                try {
                    // The receiver is null, so only a static sizeByPageCount can succeed; a
                    // non-static one throws and is caught below.
                    FlexValue[] values = (FlexValue[]) PrivacyApi.invoke(method, null, new Object[]{Integer.valueOf(this.pageCount), Float.valueOf(this.pageControlScale)});
                    // Only the first two FlexValues are read; a null or shorter array throws, is
                    // caught and logged, and measurement falls back to the dot size.
                    float[] result = {values[0].resolveFloat(ViewNode.scale), values[1].resolveFloat(ViewNode.scale)};
                    this.lastSize = result;
                    return result;
                } catch (Throwable e) {
                    LogUtil.error("error occur while invoke reflected method 'sizeByPageCount'.", e);
                }
            }
        }
        // Fall back to the default dot size.
        long[] sizes = PageIndicatorView.calcDotsSize(this.pageCount, this.pageControlScale);
        // The default sizes come back as encoded longs, which FlexValue.getNumber turns into
        // floats.
        float[] result = {(float) FlexValue.getNumber(sizes[0]), (float) FlexValue.getNumber(sizes[1])};
        this.lastSize = result;
        return result;
    }

    @Override
    public void bind(ViewNode viewNode) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, viewNode});
            return;
        }
        super.bind(viewNode);
        // The cast requires the data holder to be a PagingProps; copying its fields here lets
        // measure run without the node.
        PagingProps pagingProps = (PagingProps) viewNode.getDataHolder();
        this.pageCount = pagingProps.pageCount;
        this.pageControlScale = pagingProps.pageControlScale;
        this.backingViewClass = pagingProps.pageControlBackingView;
    }
}
