/*
 * Bridges the tracking SDK's plugin and tracker-listener callbacks to LTrackerListenerMgr, mostly
 * by posting work to LTListenerHandler so the SDK's caller returns without waiting for the
 * forwarding. Events that carry a UTEvent are first copied by cloneUTEvent, and a copy that fails
 * is dropped rather than forwarded. Pages are passed along only through weak references. Session
 * timeout, page-pause and the front-page disappear-end hook run at once on the calling thread. The
 * two static instances are handed out by getUTPlugin and getUTTrackerListener for registration
 * elsewhere.
 */
package com.ralrolia.android.ltracker.listener;

import com.alibaba.analytics.core.model.LogField;
import com.ralrolia.android.ltracker.SessionUpdate;
import com.ralrolia.android.ltracker.TrackerHelper;
import com.ralrolia.android.ltracker.UTMonitor.H5PageHelper;
import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.LTrackerUtils;
import com.ralrolia.android.ltracker.utils.ReflectUtils;
import com.ut.mini.UTEvent;
import com.ut.mini.UTTracker;
import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.trackerlistener.UTTrackerListener;

import app.util2.Logger2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class UTListenerProvider {

    /**
     * Plugin that receives dispatched events whose IDs are in the switcher's attention list and
     * replays them to LTrackerListenerMgr.
     */
    private static UTPlugin utPlugin = new UTPlugin() {
        @Override
        public String getPluginName() {
            return "ALSC_LTracker";
        }

        @Override
        public int[] getAttentionEventIds() {
            // The set of event IDs this plugin is told about is decided by UTMonitorSwitcher, so
            // it can change without touching this class.
            return UTMonitorSwitcher.getValidateEventIdList();
        }

        @Override
        public Map<String, String> onEventDispatch(final String aPageName, final int aEventID, final String aArg1, final String aArg2, final String aArg3, final Map<String, String> aPluginLogMap) {
            // The event ID is turned into a string for the manager; the work runs later on the
            // handler while this method returns at once.
            LTListenerHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    LTrackerListenerMgr.instance.onEventDispatch(aPageName, "" + aEventID, aArg1, aArg2, aArg3, aPluginLogMap);
                    // For these two event IDs the event is also sent as a track with an empty spm,
                    // on top of the general dispatch above.
                    if (19999 == aEventID|| 19997 == aEventID) {
                        LTrackerListenerMgr.instance.onTrack(String.valueOf(aEventID), "", aPluginLogMap);
                    }
                }
            });
            // The dispatcher receives the base class's result unchanged; nothing computed in the
            // posted task can affect it.
            return super.onEventDispatch(aPageName, aEventID, aArg1, aArg2, aArg3, aPluginLogMap);
        }
    };

    /**
     * Tracker listener whose event callbacks are either forwarded to LTrackerListenerMgr on the
     * handler or, for a few, handled inline.
     */
    private static UTTrackerListener utTrackerListener = new UTTrackerListener() {

        @Override
        public String trackerListenerName() {
            return "LBehavor";
        }

        @Override
        public void beginEvent(UTEvent utEvent) {
            LTrackerUtils.printUTEvent("beginEvent", utEvent);
            // The event is copied before posting so the task works on a snapshot taken now, not on
            // whatever state the SDK's object holds when the task finally runs; a null copy means
            // cloning failed and the event is skipped.
            final UTEvent copyEvent = cloneUTEvent(utEvent);
            if (copyEvent != null) {
                LTListenerHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        LTrackerListenerMgr.instance.beginEvent(copyEvent);
                    }
                });
            }
        }

        @Override
        public void updateEvent(UTEvent utEvent) {
            LTrackerUtils.printUTEvent("updateEvent", utEvent);
            final UTEvent copyEvent = cloneUTEvent(utEvent);
            if (copyEvent != null) {
                LTListenerHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        LTrackerListenerMgr.instance.updateEvent(copyEvent);
                    }
                });
            }
        }

        @Override
        public void updateEventPageName(UTEvent utEvent) {
            LTrackerUtils.printUTEvent("updateEventPageName", utEvent);
            final UTEvent copyEvent = cloneUTEvent(utEvent);
            if (copyEvent != null) {
                LTListenerHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        LTrackerListenerMgr.instance.updateEventPageName(copyEvent);
                    }
                });
            }
        }

        @Override
        public void addExposureViewToCommit(final String block, final String extra, final String spm, final String scm, final Map<String, String> args) {
            LTListenerHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    // The map is built inside the task, so the copy of args is taken when the task
                    // runs rather than when the callback fires.
                    Map<String, String> map = LTrackerUtils.copyLogMap(args);
                    map.put("spm", spm);
                    map.put("scm", scm);
                    map.put(LogField.ARG1.name(), block);
                    // This marker tells later consumers that the 2201 track came from this
                    // automatic exposure path and not from a regular send.
                    map.put("_ltracker_aop_autoexp", "1");
                    LTrackerListenerMgr.instance.onTrack("2201", spm, map);
                }
            });
        }

        @Override
        public void endEvent(UTEvent utEvent) {
            LTrackerUtils.printUTEvent("endEvent", utEvent);
            final UTEvent copyEvent = cloneUTEvent(utEvent);
            if (copyEvent != null) {
                LTListenerHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        LTrackerListenerMgr.instance.endEvent(copyEvent);
                    }
                });
            }
        }

        @Override
        public void pageAppear(final UTTracker utTracker, final Object page, final String aCustomPageName, final boolean aIsDonotSkipFlag) {
            // Only a weak reference enters the queued task, so a page that is finished before the
            // task runs can still be collected.
            final WeakReference pageWeakRef = new WeakReference(page);

            LTListenerHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    LTrackerListenerMgr.instance.onUTPageAppear(utTracker, pageWeakRef, aCustomPageName, aIsDonotSkipFlag);
                }
            });
        }

        @Override
        public void pageDisAppear(final UTTracker utTracker, final Object page) {
            // Page pause is recorded synchronously, before the queued disappear notification
            // reaches the manager.
            LTracker.onPagePause(page, null, false);
            final WeakReference pageWeakRef = new WeakReference(page);
            LTListenerHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    LTrackerListenerMgr.instance.onUTPageDisappear(utTracker, pageWeakRef);
                }
            });
        }

        @Override
        public void pageDisAppearEnd(UTTracker utTracker, Object activity, Map<String, String> aPageProperties) {
            super.pageDisAppearEnd(utTracker, activity, aPageProperties);

            // Only the page TrackerHelper reports as the front page gets the H5 disappear-end
            // handling; other pages just get the base behaviour.
            if (TrackerHelper.instance.isFrontPage(activity)) {
                H5PageHelper.onPageDisAppearEnd(activity, aPageProperties);
            }
        }

        @Override
        public void viewBecomeVisible(final String pageName, final String block, final String sourceSpm) {
            LTListenerHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    LTrackerListenerMgr.instance.onBlockVisible(pageName, block, sourceSpm);
                }
            });
        }

        @Override
        public void sessionTimeout() {
            // Handled inline so the session is updated before the SDK continues.
            SessionUpdate.instance.onSessionTimeout();
        }

        @Override
        public void send(UTTracker utTracker, Map<String, String> args) {
            if (args != null) {
                // The copy is taken here, on the caller's thread, so later changes to args by the
                // SDK do not reach the queued task.
                final Map<String, String> copyLogMap = LTrackerUtils.copyLogMap(args);
                final String eventId = copyLogMap.get("EVENTID");
                boolean allowSend = "2001".equals(eventId) || "2101".equals(eventId);
                // Event 2001 or 2101 always passes; 2201 passes only without an "expdata" key, so
                // a 2201 map carrying expdata is not tracked, while one without it is.
                allowSend = allowSend || "2201".equals(eventId) && copyLogMap.containsKey("expdata") == false;
                if (allowSend) {
                    LTListenerHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            final String spm = copyLogMap.get("spm");
                            // For 2001 the tracked spm is taken from "spm-cnt"; every other
                            // allowed event uses "spm", e.g. a 2101 map with spm "a.b.c" is
                            // tracked as "a.b.c".
                            final String trackSpm = "2001".equals(eventId) ? copyLogMap.get("spm-cnt") : spm;
                            LTrackerListenerMgr.instance.onTrack(eventId, trackSpm, copyLogMap);
                        }
                    });
                }
            }
        }
    };

    /**
     * Builds a new UTEvent through its declared String constructor with the original's key, then
     * copies public fields via setters and the rest via reflection; returns null if any reflective
     * step throws.
     */
    private static UTEvent cloneUTEvent(UTEvent utEvent) {

        try {
            Constructor constructor = UTEvent.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            UTEvent newEvent = (UTEvent) constructor.newInstance(utEvent.getKey());

            newEvent.setEventId(utEvent.getEventId());
            newEvent.setPageName(utEvent.getPageName());
            newEvent.setArg1(utEvent.getArg1());
            newEvent.setArg2(utEvent.getArg2());
            newEvent.setToLog(utEvent.getToLog());
            newEvent.setScene(utEvent.getScene());
            newEvent.setBizId(utEvent.getBizId());
            newEvent.setContext(utEvent.getContext());
            newEvent.setToTrigger(utEvent.getToTrigger());

            // Properties go through updateProperties rather than a setter, merging the original's
            // map into the new event.
            newEvent.updateProperties(utEvent.getProperties());

            //hidden
            ReflectUtils.setDeclaredValue(newEvent, "mBeginTime", utEvent.getBeginTime());
            // These fields have no setters here, so they are read and written by field name and
            // rely on UTEvent declaring fields with exactly these names.
            ReflectUtils.setDeclaredValue(newEvent, "mH5Pv", ReflectUtils.getDeclaredValue(utEvent, "mH5Pv"));
            // The duration field is filled from getArg3, not read from the original's own field.
            ReflectUtils.setDeclaredValue(newEvent, "mDuration", utEvent.getArg3());
            ReflectUtils.setDeclaredValue(newEvent, "mDuringTimeBegin", ReflectUtils.getDeclaredValue(utEvent, "mDuringTimeBegin"));
            ReflectUtils.setDeclaredValue(newEvent, "mBeginScroll", ReflectUtils.getDeclaredValue(utEvent, "mBeginScroll"));
            ReflectUtils.setDeclaredValue(newEvent, "mScrollX", ReflectUtils.getDeclaredValue(utEvent, "mScrollX"));
            ReflectUtils.setDeclaredValue(newEvent, "mScrollY", ReflectUtils.getDeclaredValue(utEvent, "mScrollY"));
            ReflectUtils.setDeclaredValue(newEvent, "mScheduledFutureList", ReflectUtils.getDeclaredValue(utEvent, "mScheduledFutureList"));
            ReflectUtils.setDeclaredValue(newEvent, "mSceneNameList", ReflectUtils.getDeclaredValue(utEvent, "mSceneNameList"));

            return newEvent;
        } catch (IllegalAccessException e) {
            Logger2.error("cloneUTEvent fail", e);
        } catch (InstantiationException e) {
            Logger2.error("cloneUTEvent fail", e);
        } catch (NoSuchMethodException e) {
            Logger2.error("cloneUTEvent fail", e);
        } catch (InvocationTargetException e) {
            Logger2.error("cloneUTEvent fail", e);
        }
        // Reached only after one of the caught reflection exceptions has been logged; every caller
        // treats null as "do not forward".
        return null;
    }


    /**
     * The same static instances are returned on each call, so registering them twice registers one
     * object.
     */
    public static UTPlugin getUTPlugin() {
        return utPlugin;
    }

    public static UTTrackerListener getUTTrackerListener() {
        return utTrackerListener;
    }


}
