/*
 * Mist addon node that reads a "hole-list" attribute into rectangles and hands them to a GuideView
 * it creates. applyAttribute turns each entry's edge coordinates and corner radius from dp into
 * pixel-sized holes and stores them in holeList. bindView later pushes that list to the view. No
 * style keys are handled.
 */
package me.ele.android.oblevel.mist.node;

import android.content.Context;
import android.view.View;

import com.lorrezo.android.mist.flex.template.TemplateObjectArray;

import addon.AddonDisplayNode;
import addon.AddonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.log6.ObleVelLogger;
import app.log6.ViewUtil;

public class GuideNode extends AddonNode {

    /**
     * Null until "hole-list" is applied; GuideView.setHoleList treats null as no holes.
     */
    List<GuideView.Hole> holeList;

    /**
     * Returns 0 for a null map, a missing key or a non-number, and truncates fractions, e.g. 12.7
     * gives 12.
     */
    private int getIntValue(Map map, String key) {
        if (map == null) {
            return 0;
        }
        Object value = map.get(key);
        if (!(value instanceof Number)) {
            return 0;
        }

        return ((Number) value).intValue();
    }

    @Override
    public boolean applyAttribute(String key, Object data) {
        switch (key) {
            case "hole-list":
                try {
                    // A cast failure here or a non-Map element is caught below and leaves an empty
                    // hole list rather than the previous one.
                    TemplateObjectArray tplObjs = (TemplateObjectArray) data;
                    ObleVelLogger.debugLog("GuideNode", "holeList = " + tplObjs.toString());
                    List<GuideView.Hole> holes = new ArrayList<>();
                    for (Map map : (Iterable<Map>) (Iterable) tplObjs) {
                        int left = getIntValue(map,"left");
                        int top =getIntValue(map,"top");
                        int right =getIntValue(map,"right");
                        int bottom =getIntValue(map,"bottom");
                        int cornerRadius;
                        // "cornerRadius" wins over "corner-radius". If the camel-case key is
                        // present but not a number, the radius becomes 0 instead of falling back.
                        if (map.containsKey("cornerRadius")) {
                            cornerRadius = ViewUtil.dpToPxInt(getIntValue(map,"cornerRadius"));
                        } else {
                            cornerRadius =ViewUtil.dpToPxInt(getIntValue(map,"corner-radius"));
                        }

                        GuideView.Hole hole = new GuideView.Hole();

                        // Values are edge positions, not width and height, because Hole is a
                        // RectF.
                        hole.left = ViewUtil.dpToPxInt(left);
                        hole.right = ViewUtil.dpToPxInt(right);
                        hole.top = ViewUtil.dpToPxInt(top);
                        hole.bottom = ViewUtil.dpToPxInt(bottom);
                        // Eight entries are the x and y radii of each of the four corners, the
                        // layout Path.addRoundRect expects, all set to one radius.
                        hole.mRadius = new float[]{(float) cornerRadius,
                                (float) cornerRadius,
                                (float) cornerRadius,
                                (float) cornerRadius,
                                (float) cornerRadius,
                                (float) cornerRadius,
                                (float) cornerRadius,
                                (float) cornerRadius
                        };
                        holes.add(hole);
                    }
                    holeList = holes;
                } catch (Throwable e) {
                    e.printStackTrace();
                    holeList = Collections.emptyList();
                }

                // Reports the key as handled even when parsing failed.
                return true;
        }
        return false;
    }

    public boolean shouldUpdateView(AddonDisplayNode addonDisplayNode) {
        // Always true, so the view is rebound on every update.
        return true;
    }

    @Override
    public View createView(Context context) {
        // A GuideView starts with no holes and draws normally until bound.
        return new GuideView(context);
    }

    @Override
    public void bindView(View view, AddonDisplayNode addonDisplayNode) {
        ((GuideView) view).setHoleList(holeList);
    }

    @Override
    public boolean applyStyle(String key, Object data) {
        return false;
    }

}
