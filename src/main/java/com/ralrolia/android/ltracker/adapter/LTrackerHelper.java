/*
 * init creates new instances of the heatmap listener and the WebView event listener and registers
 * them with HeatMap and ExpressionGroup.
 */
package com.ralrolia.android.ltracker.adapter;

import com.ralrolia.android.ltracker.adapter.heatmap.EleHeatMapListener;
import com.ralrolia.android.ltracker.adapter.interceptor.LTrackerWVEventListener;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMap;

import webevent.ExpressionGroup;

public class LTrackerHelper {

    public static void init() {
        HeatMap.instance().addHeatMapListener(new EleHeatMapListener());
        ExpressionGroup.getInstance().addListener(new LTrackerWVEventListener());
    }
}
