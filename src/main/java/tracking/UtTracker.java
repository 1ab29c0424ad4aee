/*
 * Sends UT analytics hits and page lifecycle calls through the default tracker. Each call is
 * wrapped in a catch that discards any Throwable, so a tracking failure is swallowed and never
 * reaches the caller. Click-style events use event type 2101 with empty arg1 and arg2, while
 * trackCustomHit lets the caller choose the type and args. In debug mode the click and custom-hit
 * methods also show a long toast naming the page and the event.
 */
package tracking;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import app.toast.ToastHelper;
import storage.DebugFlags;

import java.util.Map;

public class UtTracker
{

  public static void trackPageEvent(String pageName,String buttonName)
  {
    try
    {
      // The toast runs inside the try, so if the toast fails, the hit is not sent either.
      if (DebugFlags.isDebug())
      {
        ToastHelper.showLong("页面是：" + pageName + " , 点击事件是：" + buttonName);
      }
      // Fixed type 2101 and null properties; trackEventWithProps sends the same hit with caller
      // properties and shows no debug toast.
      UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, 2101, buttonName,"","",null);
      UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    } catch (Throwable t)
    {

    }
  }

  public static void trackEventWithProps(String pageName, String buttonName, Map<String, String> props)
  {
    try
    {
      UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, 2101, buttonName, "", "", props);
      UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    } catch (Throwable t)
    {

    }
  }

  public static void trackCustomHit(String pageName,int type,String eventName,String arg1,String arg2,Map<String,String> fields)
  {
    try
    {
      if (DebugFlags.isDebug())
      {
        ToastHelper.showLong("页面是：" + pageName + "，曝光埋点是：" + eventName);
      }
      UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, type, eventName, arg1, arg2, fields);
      UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    } catch (Throwable t)
    {

    }
  }

  public static void pageAppear(Object object)
  {
    try
    {
      UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(object);
    }catch (Throwable t)
    {

    }
  }

  /**
   * Same as pageAppear, but also passes a fallback page name to the tracker.
   */
  public static void pageAppearWithName(Object pageObject, String defaultPageName)
  {
    try
    {
      UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageObject, defaultPageName);
    }catch (Throwable t)
    {

    }
  }

  public static void pageDisappear(Object object)
  {
    try
    {
      UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(object);
    }catch (Throwable t)
    {

    }
  }

  public static void skipPage(Object page)
  {
    try
    {
      UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }catch (Throwable t)
    {

    }
  }

  public static void setPageName(Object object,String pageName)
  {
    try
    {
      UTAnalytics.getInstance().getDefaultTracker().updatePageName(object, pageName);
    }catch (Throwable t)
    {

    }
  }

  public static void setPageProperties(Object object, Map<String, String> pageProperties)
  {
    try
    {
      // pageProperties is passed on as given, so a null map goes straight to the tracker.
      UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, pageProperties);
    }catch (Throwable t)
    {

    }
  }


}
