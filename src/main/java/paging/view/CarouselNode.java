package paging.view;

import android.graphics.Color;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.dynamic.mistx.Const;

import java.util.List;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class CarouselNode extends DisplayNode2 {
    private static transient ISurgeon $surgeonFlag;
    boolean autoScroll = false;
    boolean autoScrollBackward = false;
    boolean autoScrollInAccessibility = false;
    float autoScrollInterval = 0.0f;
    float animationDuration = 0.3f;
    boolean forceRefresh = false;
    boolean forceReuse = false;
    boolean infiniteLoop = false;
    boolean pageControlEnabled = false;
    float pageControlScale = 1.0f;
    boolean scrollEnabled = true;
    int selectedIndex = -1;
    int direction;
    float controlX;
    float controlY;
    float[] controlSize;
    String pageControlBackingViewName = null;
    Class<? extends View> pageControlBackingView = null;
    int pageControlColor = Integer.MAX_VALUE;
    /**
     * Index order is left, top, right, bottom, followed by two entries preset to auto. The margin
     * properties below write indexes 0 to 3 only.
     */
    long[] pageControlMargins = {FlexValue.getUndefined(), FlexValue.getUndefined(), FlexValue.getUndefined(), FlexValue.getUndefined(), FlexValue.getAuto(), FlexValue.getAuto()};
    long[] pageControlSize;
    int pageControlSelectedColor = -1;
    float virtualContainerHeight;
    float virtualContainerWidth;

    public CarouselNode(ViewNode viewNode) {
        super(viewNode);
        // Compat mode replaces the field defaults. The page control becomes black at alpha 76 of
        // 255 (about 30%), the selected colour is opaque black (-16777216 is 0xFF000000), and the
        // animation and interval timings are longer.
        this.controlSize = new float[2];
        if (viewNode.getNodeData().isAppXEnabled()) {
            this.pageControlColor = Color.argb(76, 0, 0, 0);
            this.pageControlSelectedColor = -16777216;
            this.animationDuration = 0.5f;
            this.autoScrollInterval = 5.0f;
        }
    }

    @Override
    protected boolean isNodeProperty(String str, Const.Type type, Object obj) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, str, type, obj})).booleanValue();
        } else if ("direction".equals(str)) {
            this.direction = FlexParseUtil.parseDirection(String.valueOf(obj), 0);
            return true;
        } else if ("scroll-enabled".equals(str)) {
            this.scrollEnabled = ValueUtils.parseBoolean(String.valueOf(obj), true);
            return true;
        } else if ("paging".equals(str)) {
            // Accepted and ignored, so it never reaches the superclass.
            return true;
        } else {
            if ("auto-scroll".equals(str)) {
                // The value is the interval, and a positive one turns auto-scroll on. "3" gives an
                // interval of 3 with auto-scroll on, while "0" or unparsable text turns it off.
                this.autoScrollInterval = ValueUtils.parseFloat(String.valueOf(obj), 0.0f);
                this.autoScroll = this.autoScrollInterval > 0.0f;
                return true;
            } else if ("auto-scroll-in-accessibility".equals(str)) {
                this.autoScrollInAccessibility = ExpressionUtils.toBoolean(obj);
                return true;
            } else if ("infinite-loop".equals(str)) {
                this.infiniteLoop = ValueUtils.parseBoolean(String.valueOf(obj), false);
                return true;
            } else if ("page-control".equals(str)) {
                this.pageControlEnabled = ValueUtils.parseBoolean(String.valueOf(obj), false);
                return true;
            } else if ("selected-index".equals(str)) {
                if (type == Const.Type.Number) {
                    // Math.round rounds halves up, so 1.5 becomes 2. Text values default to 0 when
                    // unparsable.
                    this.selectedIndex = (int) Math.round(((Number) obj).doubleValue());
                } else {
                    this.selectedIndex = ValueUtils.parseInt(String.valueOf(obj), 0);
                }
                return true;
            } else if ("force-refresh".equals(str)) {
                // Accepts a Boolean TRUE directly, or text that parses as true.
                this.forceRefresh = Boolean.TRUE.equals(obj) || ValueUtils.parseBoolean(String.valueOf(obj), false);
                return true;
            } else if ("force-reuse".equals(str)) {
                this.forceReuse = Boolean.TRUE.equals(obj) || ValueUtils.parseBoolean(String.valueOf(obj), false);
                return true;
            } else if ("virtualContainerWidth".equals(str)) {
                // These numeric layout properties cast directly, so a non-Number value throws
                // ClassCastException.
                this.virtualContainerWidth = ((Number) obj).floatValue();
                return true;
            } else if ("virtualContainerHeight".equals(str)) {
                this.virtualContainerHeight = ((Number) obj).floatValue();
                return true;
            } else if ("page-control-scale".equals(str)) {
                this.pageControlScale = ValueUtils.parseFloat(String.valueOf(obj), 1.0f);
                float scale = this.pageControlScale;
                // Same reset as in PagingProps: zero, negative or NaN becomes 1.0.
                if (scale <= 0.0f || Float.isNaN(scale)) {
                    this.pageControlScale = 1.0f;
                }
                return true;
            } else if ("page-control-color".equals(str)) {
                this.pageControlColor = FlexParseUtil.parseColorOrDefault(String.valueOf(obj), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-selected-color".equals(str)) {
                this.pageControlSelectedColor = FlexParseUtil.parseColorOrDefault(String.valueOf(obj), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-left".equals(str)) {
                this.pageControlMargins[0] = FlexParseUtil.parseLength(String.valueOf(obj), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-right".equals(str)) {
                this.pageControlMargins[2] = FlexParseUtil.parseLength(String.valueOf(obj), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-top".equals(str)) {
                this.pageControlMargins[1] = FlexParseUtil.parseLength(String.valueOf(obj), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-margin-bottom".equals(str)) {
                this.pageControlMargins[3] = FlexParseUtil.parseLength(String.valueOf(obj), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                return true;
            } else if ("page-control-backing-view".equals(str)) {
                this.pageControlBackingViewName = String.valueOf(obj);
                this.pageControlBackingView = PagingProps.findViewClass(this.pageControlBackingViewName);
                return true;
            } else if ("page-control-size".equals(str)) {
                // Needs a list of at least two entries, and only the first two are used, as width
                // then height. A shorter list or a non-list leaves any earlier size in place.
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        this.pageControlSize = new long[2];
                        for (int i = 0; i < 2; i++) {
                            Object item = list.get(i);
                            this.pageControlSize[i] = item instanceof Number ? FlexValue.encode(((Number) item).floatValue(), 1) : FlexParseUtil.parseLength(String.valueOf(item), FlexValue.getUndefined(), this.node.getNodeData().isAppXEnabled());
                        }
                    }
                }
                return true;
            } else if ("controlX".equals(str)) {
                this.controlX = ((Number) obj).floatValue();
                return true;
            } else if ("controlY".equals(str)) {
                this.controlY = ((Number) obj).floatValue();
                return true;
            } else if ("animation-duration".equals(str)) {
                if (obj instanceof Number) {
                    this.animationDuration = ((Number) obj).floatValue();
                } else {
                    // Unparsable text gives a duration of 0.
                    this.animationDuration = FlexParseUtil.parseFloat(String.valueOf(obj), 0.0f);
                }
                return true;
            } else if ("controlWidth".equals(str)) {
                this.controlSize[0] = ((Number) obj).floatValue();
                return true;
            } else if ("controlHeight".equals(str)) {
                this.controlSize[1] = ((Number) obj).floatValue();
                return true;
            } else if (!"auto-scroll-direction".equals(str)) {
                return super.isNodeProperty(str, type, obj);
            } else {
                // Only a String value is read, and anything other than "backward" means forward.
                // Other value types leave the previous setting.
                if (obj instanceof String) {
                    this.autoScrollBackward = "backward".equals((String) obj);
                }
                return true;
            }
        }
    }
}
