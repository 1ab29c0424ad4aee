/*
 * Turns card render callbacks into tracking events: onComplete sends a click event, onStart an
 * exposure event and onUpdate a custom event. Each method reads spm_b as the page name plus spm_c,
 * spm_d and bizParams from a Map input, picks a view to attach, and sends through
 * UtTrackerBuilder. Non-Map input is ignored, exceptions are only printed, and actionCallback is
 * never invoked. The view choice depends on that event kind's TrackingConfig flag.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.view.View;

import com.alibaba.fastjson.util.TypeUtils;
import com.socks.library.KLog;

import java.util.Map;

import bridge.BridgePlugin;
import me.ele.android.oblevel.PageHost;
import app.action.context.NodeEvent;
import card.callback.CardRenderCallback;
import app.util10.UtTrackerBuilder;
import app.telemetry.TrackingConfig;

public class SpmTrackPlugin implements CardRenderCallback {

    @Override
    public void onComplete(PageHost pageHost, Object inputData, Map<String, Object> map,
                           BridgePlugin.ActionCallback actionCallback) {
        try {
            if (inputData instanceof Map) {
                Map data = (Map) inputData;
                // castToString yields null for a missing key and the string form otherwise, so a
                // number 12 becomes "12".
                String spm_b = TypeUtils.castToString(data.get("spm_b"));
                String spm_c = TypeUtils.castToString(data.get("spm_c"));
                String spm_d = TypeUtils.castToString(data.get("spm_d"));
                // A non-Map bizParams throws ClassCastException before anything is sent.
                Map bizParams = (Map) data.get("bizParams");
                View trackView;
                // When trackClick is off, the page root view is used whatever the map holds.
                if (TrackingConfig.trackClick) {
                    NodeEvent nodeEvent = null;
                    Object targetView = null;
                    if (map != null) {
                        if (map.get("MistEvent") instanceof NodeEvent) {
                            nodeEvent = (NodeEvent) map.get("MistEvent");
                            targetView = nodeEvent;
                        }
                        // targetView always ends up as the "target_view" entry; the NodeEvent from
                        // "MistEvent" only matters as the second choice below.
                        targetView = map.get("target_view");
                    }

                    // Priority: a View under "target_view", then the NodeEvent's view, then
                    // pageHost.getView(). Example: a map holding only a NodeEvent whose view is
                    // null falls back to the page view.
                    if (targetView instanceof View) {
                        trackView = (View) targetView;
                    } else if (nodeEvent != null) {
                        trackView = nodeEvent.view;
                        if (trackView == null) {
                            trackView = pageHost.getView();
                        }
                    } else {
                        trackView = pageHost.getView();
                    }
                } else {
                    trackView = pageHost.getView();
                }
                new UtTrackerBuilder().pageName(spm_b).spmC(spm_c).spmD(spm_d).view(trackView).bizParams(bizParams).send();
                // Logs the three spm parts joined with dots, for example "page.card.button".
                KLog.d("Click", spm_b + "." + spm_c + "." + spm_d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(PageHost pageHost, Object inputData, Map<String, Object> map,
                        BridgePlugin.ActionCallback actionCallback) {
        try {
            if (inputData instanceof Map) {
                Map data = (Map) inputData;
                String spm_b = TypeUtils.castToString(data.get("spm_b"));
                String spm_c = TypeUtils.castToString(data.get("spm_c"));
                String spm_d = TypeUtils.castToString(data.get("spm_d"));
                View trackView;
                // Same view selection as onComplete, gated by trackExpose instead of trackClick.
                if (TrackingConfig.trackExpose) {
                    NodeEvent nodeEvent = null;
                    Object targetView = null;
                    if (map != null) {
                        if (map.get("MistEvent") instanceof NodeEvent) {
                            nodeEvent = (NodeEvent) map.get("MistEvent");
                            targetView = nodeEvent;
                        }
                        targetView = map.get("target_view");
                    }

                    if (targetView instanceof View) {
                        trackView = (View) targetView;
                    } else if (nodeEvent != null) {
                        trackView = nodeEvent.view;
                        if (trackView == null) {
                            trackView = pageHost.getView();
                        }
                    } else {
                        trackView = pageHost.getView();
                    }
                } else {
                    trackView = pageHost.getView();
                }
                Map bizParams = (Map) data.get("bizParams");
                // spm_d goes through exposeSpmD(true, ...) rather than spmD, which is the only
                // difference from the click event apart from the flag.
                new UtTrackerBuilder().pageName(spm_b).spmC(spm_c).exposeSpmD(true, spm_d).view(trackView).bizParams(bizParams).send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdate(PageHost pageHost, Object inputData, Map<String, Object> map,
                         BridgePlugin.ActionCallback actionCallback) {
        try {
            if (inputData instanceof Map) {
                Map data = (Map) inputData;
                String spm_b = TypeUtils.castToString(data.get("spm_b"));
                String spm_c = TypeUtils.castToString(data.get("spm_c"));
                String spm_d = TypeUtils.castToString(data.get("spm_d"));
                View trackView;
                // Same view selection, gated by trackCustom.
                if (TrackingConfig.trackCustom) {
                    NodeEvent nodeEvent = null;
                    Object targetView = null;
                    if (map != null) {
                        if (map.get("MistEvent") instanceof NodeEvent) {
                            nodeEvent = (NodeEvent) map.get("MistEvent");
                            targetView = nodeEvent;
                        }
                        targetView = map.get("target_view");
                    }

                    if (targetView instanceof View) {
                        trackView = (View) targetView;
                    } else if (nodeEvent != null) {
                        trackView = nodeEvent.view;
                        if (trackView == null) {
                            trackView = pageHost.getView();
                        }
                    } else {
                        trackView = pageHost.getView();
                    }
                } else {
                    trackView = pageHost.getView();
                }
                Map bizParams = (Map) data.get("bizParams");
                // Built like the click event, but marked with custom(true).
                new UtTrackerBuilder().pageName(spm_b).spmC(spm_c).spmD(spm_d).custom(true).view(trackView).bizParams(bizParams).send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
