/*
 * Bridges method calls made in Mist template expressions to an RalriNoController. The overridden
 * invoke matches the called method name against a fixed set of names, casts the receiver to the
 * controller, and hands each call to one helper per name. Names it does not match, and every call
 * where hasArguments is true, go to the superclass invoke instead. Helpers that take arguments
 * evaluate the ListExpression in the given context and expect a List; they use only its first
 * element, as a Map, String or TemplateObject, and wrap the controller result with Value.ofValue.
 * Every method first checks the shared static ISurgeon against its own id string; when
 * InstrumentAPI reports support, it forwards all its arguments to surgeon$dispatch and returns
 * that result instead of running its own body.
 */
package app.ralrino.bridge;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.mist.ObleVelMistDataFunction;
import me.ele.shopcenter.dynamic.controller.methods.RalriNoController;

/**
 * @brief 将 Mist 表达式中的方法调用分发到 RalriNoController
 */
public class RalriNoFunctions extends ObleVelMistDataFunction {
  /**
   * Shared by all instances and methods, and nothing in this class assigns it. Each method copies
   * it into a local once, so the support check and the dispatch call use the same reference even
   * if the field changes in between.
   */
  private static transient ISurgeon $surgeonFlag;

  /**
   * Nothing happens when e is null, computes to null, or yields a non-List or an empty List. A
   * first element that is not a Map throws ClassCastException, while a null first element is
   * passed on as null. Any list elements after the first are ignored.
   */
  private void copyToClipboard(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "19")) {
      // With support present the whole call is handed over and the body below never runs. The
      // array holds this followed by the parameters in declaration order.
      surgeon.surgeon$dispatch("19", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.copyToClipboard((Map) list.get(0));
        }
      }
    }
  }

  /**
   * Reached from invoke under the template name bluetoothEnable. It reads nothing from the
   * expression, and the controller result is wrapped as it stands, so its runtime type decides
   * what the template sees.
   */
  Value queryBluetoothEnable(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "18")) {
      return (Value) surgeon.surgeon$dispatch("18", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.bluetoothEnable(), context);
  }

  /**
   * Handles its arguments the same way as copyToClipboard: it uses only the first element of the
   * computed list, cast to Map, and does nothing when there is no usable list.
   */
  void doggerLog(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "14")) {
      surgeon.surgeon$dispatch("14", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.doggerLogWithParams((Map) list.get(0));
        }
      }
    }
  }

  /**
   * Needs no arguments; the controller value is wrapped directly with the caller's context.
   */
  Value getEnvironment(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "17")) {
      return (Value) surgeon.surgeon$dispatch("17", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.getEnvironment(), context);
  }

  /**
   * Reached from invoke under the template name getNavigationBarCurrentHeight, and returns the
   * controller's current height wrapped as a Value.
   */
  Value getNavigationBarHeight(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "20")) {
      return (Value) surgeon.surgeon$dispatch("20", new Object[]{this, controller, context, e});
    }
    return Value.ofValue(controller.getNavigationBarCurrentHeight(), context);
  }

  /**
   * Wraps whatever getServerTime returns. No conversion or formatting happens here.
   */
  Value getServerTime(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "15")) {
      return (Value) surgeon.surgeon$dispatch("15", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.getServerTime(), context);
  }

  /**
   * Returns Value.NULL_VALUE rather than a wrapped null when e is null, the computed value is not
   * a List, or the list is empty. A non-Map first element throws ClassCastException before the
   * controller is reached.
   */
  Value getStandardStorageData(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      return (Value) surgeon.surgeon$dispatch("10", new Object[]{this, controller, context, e});
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          return Value.ofValue(controller.getStandardStorageData((Map) list.get(0)), context);
        }
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Unlike getStandardStorageData, this checks that the first element is a Map. A string or number
   * argument therefore yields NULL_VALUE instead of a ClassCastException.
   */
  Value getStorageSync(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "22")) {
      return (Value) surgeon.surgeon$dispatch("22", new Object[]{this, controller, context, e});
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0 && list.get(0) instanceof Map) {
          return Value.ofValue(controller.getStorageSync((Map) list.get(0)), context);
        }
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Reached under the template name isHBHasNavigationBar and calls the controller's
   * hasNatigationBar. The local path reads only the controller.
   */
  Value hasNavigationBar(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "21")) {
      return (Value) surgeon.surgeon$dispatch("21", new Object[]{this, controller, context, e});
    }
    return Value.ofValue(controller.hasNatigationBar(), context);
  }

  /**
   * Takes no arguments; the boolean or other controller result is wrapped with the caller's
   * context.
   */
  Value isCurrentPageVisible(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "26")) {
      return (Value) surgeon.surgeon$dispatch("26", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.isCurrentPageVisible(), context);
  }

  /**
   * Maps the template name isDebug onto the controller method invokeIsDebug.
   */
  Value isDebug(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "23")) {
      return (Value) surgeon.surgeon$dispatch("23", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.invokeIsDebug(), context);
  }

  /**
   * Returns the controller's GPS state wrapped as a Value; no arguments are read.
   */
  Value isGpsOpen(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Value) surgeon.surgeon$dispatch("4", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.isGpsOpen(), context);
  }

  /**
   * Returns the controller answer unchanged, wrapped for the template.
   */
  Value isNeedOpenNotification(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "27")) {
      return (Value) surgeon.surgeon$dispatch("27", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.isNeedOpenNotification(), context);
  }

  /**
   * Forwards the first list element, cast to Map, to monitorLogWithParams. A null e, a non-List
   * value or an empty list does nothing.
   */
  void monitorLog(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "13")) {
      surgeon.surgeon$dispatch("13", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.monitorLogWithParams((Map) list.get(0));
        }
      }
    }
  }

  /**
   * Returns the controller's reachability result wrapped as a Value, with no arguments.
   */
  Value networkIsReachable(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "16")) {
      return (Value) surgeon.surgeon$dispatch("16", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.networkIsReachable(), context);
  }

  /**
   * An empty list still opens the page, passing the empty string. A first element that is not a
   * String, or is not null, throws ClassCastException. A null e or a non-List value does nothing
   * at all.
   */
  void openSystemAuthSettingsPage(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      surgeon.surgeon$dispatch("5", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.openSystemAuthSettingsPage((String) list.get(0));
        } else {
          controller.openSystemAuthSettingsPage("");
        }
      }
    }
  }

  /**
   * Takes no context or arguments. It returns VOID_VALUE itself, so invoke returns its result
   * directly instead of supplying VOID_VALUE as it does for the void helpers.
   */
  Value openUserNotificationSettings(RalriNoController controller) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "28")) {
      return (Value) surgeon.surgeon$dispatch("28", new Object[]{this, controller});
    }
    controller.openUserNotificationSettings();
    return Value.VOID_VALUE;
  }

  /**
   * Passes the first list element, cast to String, to the controller. An empty list or a non-List
   * value skips the call.
   */
  void setMistViewAPMInValid(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      surgeon.surgeon$dispatch("8", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.setMistViewAPMInValid((String) list.get(0));
        }
      }
    }
  }

  /**
   * Same handling as setMistViewAPMInValid, but calls the controller's setMistViewAPMValid.
   */
  void setMistViewAPMValid(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      surgeon.surgeon$dispatch("7", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.setMistViewAPMValid((String) list.get(0));
        }
      }
    }
  }

  /**
   * Writes the first element as a Map through the controller. It is the counterpart of
   * getStandardStorageData, which reads with a Map argument.
   */
  void setStandardStorageData(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      surgeon.surgeon$dispatch("9", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.setStandardStorageData((Map) list.get(0));
        }
      }
    }
  }

  /**
   * Sends the first list element, cast to Map, to userTrackingExposureWithParams. Extra elements
   * are ignored.
   */
  void userTrackingExposure(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "12")) {
      surgeon.surgeon$dispatch("12", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.userTrackingExposureWithParams((Map) list.get(0));
        }
      }
    }
  }

  /**
   * Sends the first list element, cast to Map, to userTrackingLogWithParams. A missing or empty
   * argument list does nothing.
   */
  void userTrackingLog(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      surgeon.surgeon$dispatch("11", new Object[]{this, controller, context, e});
      return;
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          controller.userTrackingLogWithParams((Map) list.get(0));
        }
      }
    }
  }

  /**
   * Falls back to a wrapped Boolean.FALSE, not NULL_VALUE, when no usable argument list is
   * present. In that case the template sees false.
   */
  Value dateByAddingTime(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (Value) surgeon.surgeon$dispatch("2", new Object[]{this, controller, context, e});
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          return Value.ofValue(controller.invokedateByAddingTime((Map) list.get(0)), context);
        }
      }
    }
    return Value.ofValue(Boolean.FALSE, context);
  }

  /**
   * Follows dateByAddingTime exactly: it sends the first element as a Map to invokedateFromString,
   * or returns a wrapped Boolean.FALSE.
   */
  Value dateFromString(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Value) surgeon.surgeon$dispatch("3", new Object[]{this, controller, context, e});
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          return Value.ofValue(controller.invokedateFromString((Map) list.get(0)), context);
        }
      }
    }
    return Value.ofValue(Boolean.FALSE, context);
  }

  // 参数: [操作名, 目标列表, 元素]，目前只支持 "add"
  Value listOperate(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "25")) {
      return (Value) surgeon.surgeon$dispatch("25", new Object[]{this, controller, context, e});
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        // Needs at least two elements, since with exactly one, get(1) throws
        // IndexOutOfBoundsException; "add" also needs a third. For example, arguments ["add", [1,
        // 2], 3] append 3 to that same list object and return it wrapped, so the list held by the
        // template is changed in place.
        if (list.size() > 0) {
          String operation = (String) list.get(0);
          List target = (List) list.get(1);
          // A null operation throws NullPointerException from the string switch. Any name other
          // than "add" leaves target unchanged, but it is still returned.
          switch (operation) {
            case "add":
              target.add(list.get(2));
              break;
          }
          return Value.ofValue(target, context);
        }
      }
    }
    return Value.NULL_VALUE;
  }

  // 返回第一个参数的 hashCode
  Value md5Hash(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "24")) {
      return (Value) surgeon.surgeon$dispatch("24", new Object[]{this, controller, context, e});
    }
    if (e != null) {
      Value v = e.compute(context);
      if (v != null && (v.getValue() instanceof List)) {
        List list = (List) v.getValue();
        if (list.size() > 0) {
          // A null first element throws NullPointerException. For example, a first argument "a"
          // returns the Integer 97, because String.hashCode of a single character is that
          // character's code.
          return Value.ofValue(list.get(0).hashCode(), context);
        }
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Entry point for every method call that Mist resolves to this function object. The template
   * names listed here do not always match the helper names, for example md5 leads to md5Hash and
   * bluetoothEnable leads to queryBluetoothEnable.
   */
  @Override
  public Value invoke(ExpressionContext context, Object object, String methodName, boolean hasArguments,
                      ListExpression argumentExpressions, boolean useTemplateContext) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Value) surgeon.surgeon$dispatch("1", new Object[]{this, context, object, methodName,
              hasArguments, argumentExpressions, useTemplateContext});
    }
    // The receiver must be an RalriNoController. Any other object throws ClassCastException before
    // the method name is checked.
    RalriNoController controller = (RalriNoController) object;
    // Names are routed to the helpers only when hasArguments is false; with it true, every name
    // goes straight to super.invoke. The argument expressions are still passed to helpers that
    // read them.
    if (!hasArguments) {
      switch (methodName) {
        // For each void helper, this switch returns Value.VOID_VALUE after the call, so the
        // template always receives a non-null Value.
        case "userTrackingExposureWithParams":
          userTrackingExposure(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "userTrackingLogWithParams":
          userTrackingLog(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "getStandardStorageData":
          return getStandardStorageData(controller, context, argumentExpressions);
        case "setStandardStorageData":
          setStandardStorageData(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "monitorLogWithParams":
          monitorLog(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "getEnvironment":
          return getEnvironment(controller, context);
        case "doggerLogWithParams":
          doggerLog(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "applicationStateIsBackground":
          return applicationStateIsBackground(controller, context);
        case "networkIsReachable":
          return networkIsReachable(controller, context);
        case "isGpsOpen":
          return isGpsOpen(controller, context);
        case "openSystemAuthSettingsPage":
          openSystemAuthSettingsPage(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "setMistViewAPMValid":
          setMistViewAPMValid(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "setMistViewAPMInValid":
          setMistViewAPMInValid(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "getStorageSync":
          return getStorageSync(controller, context, argumentExpressions);
        case "isDebug":
          return isDebug(controller, context);
        case "bluetoothEnable":
          return queryBluetoothEnable(controller, context);
        case "copyToClipboard":
          copyToClipboard(controller, context, argumentExpressions);
          return Value.VOID_VALUE;
        case "getNavigationBarCurrentHeight":
          return getNavigationBarHeight(controller, context, argumentExpressions);
        case "isCurrentPageVisible":
          return isCurrentPageVisible(controller, context);
        case "isHBHasNavigationBar":
          return hasNavigationBar(controller, context, argumentExpressions);
        case "isNeedOpenNotification":
          return isNeedOpenNotification(controller, context);
        case "openUserNotificationSettings":
          return openUserNotificationSettings(controller);
        case "dateByAddingTime":
          return dateByAddingTime(controller, context, argumentExpressions);
        case "dateFromString":
          return dateFromString(controller, context, argumentExpressions);
        case "getServerTime":
          return getServerTime(controller, context);
        case "highPrecisionAdd":
          return highPrecisionAdd(controller, context, argumentExpressions);
        case "highPrecisionMultiply":
          return highPrecisionMultiply(controller, context, argumentExpressions);
        case "highPrecisionDivide":
          return highPrecisionDivide(controller, context, argumentExpressions);
        case "highPrecisionCompare":
          return highPrecisionCompare(controller, context, argumentExpressions);
        case "highPrecisionFormat":
          return highPrecisionFormat(controller, context, argumentExpressions);
        case "md5":
          return md5Hash(controller, context, argumentExpressions);
        case "listOperate":
          return listOperate(controller, context, argumentExpressions);
      }
    }
    // Reached for unmatched names and for every call with hasArguments true. The original
    // arguments, including the uncast object, pass through unchanged.
    return super.invoke(context, object, methodName, hasArguments, argumentExpressions, useTemplateContext);
  }

  /**
   * Unlike the Map-based helpers, this computes e without a null check, so a null e or a null
   * computed Value throws NullPointerException. It returns NULL_VALUE unless the first element is
   * a TemplateObject whose digits is an Integer.
   */
  Value highPrecisionAdd(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "30")) {
      return (Value) surgeon.surgeon$dispatch("30", new Object[]{this, controller, context, e});
    }
    Value value = e.compute(context);
    Object rawValue = value.getValue();
    if (rawValue instanceof List &&
            !((List) rawValue).isEmpty() &&
            ((List) rawValue).get(0) instanceof TemplateObject) {
      TemplateObject templateObject = (TemplateObject) ((List) rawValue).get(0);
      Object digits = templateObject.get("digits");
      if (digits instanceof Integer) {
        // String.valueOf turns each field into text, so a missing addend, augend or roundingMode
        // reaches the controller as the string "null". Addend is passed first and augend second.
        return Value.ofValue(controller.highPrecisionAdd(
                String.valueOf(templateObject.get("addend")),
                String.valueOf(templateObject.get("augend")),
                (Integer) digits,
                String.valueOf(templateObject.get("roundingMode"))
        ), context);
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Has the same NullPointerException preconditions on e as highPrecisionAdd. There is no digits
   * check, so any TemplateObject first element reaches the controller.
   */
  Value highPrecisionCompare(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "29")) {
      return (Value) surgeon.surgeon$dispatch("29", new Object[]{this, controller, context, e});
    }
    Value value = e.compute(context);
    Object rawValue = value.getValue();
    if (rawValue instanceof List &&
            !((List) rawValue).isEmpty() &&
            ((List) rawValue).get(0) instanceof TemplateObject) {
      TemplateObject templateObject = (TemplateObject) ((List) rawValue).get(0);
      // Missing operand keys arrive as the string "null"; operand1 is passed before operand2.
      return Value.ofValue(controller.highPrecisionCompare(
              String.valueOf(templateObject.get("operand1")),
              String.valueOf(templateObject.get("operand2"))
      ), context);
    }
    return Value.NULL_VALUE;
  }

  /**
   * Returns NULL_VALUE when the first element is not a TemplateObject or its digits is not an
   * Integer. A null e throws NullPointerException.
   */
  Value highPrecisionDivide(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "32")) {
      return (Value) surgeon.surgeon$dispatch("32", new Object[]{this, controller, context, e});
    }
    Value value = e.compute(context);
    Object rawValue = value.getValue();
    if (rawValue instanceof List &&
            !((List) rawValue).isEmpty() &&
            ((List) rawValue).get(0) instanceof TemplateObject) {
      TemplateObject templateObject = (TemplateObject) ((List) rawValue).get(0);
      Object digits = templateObject.get("digits");
      if (digits instanceof Integer) {
        // The argument order is divisor first and dividend second, exactly as the controller
        // receives them.
        return Value.ofValue(controller.highPrecisionDivide(
                String.valueOf(templateObject.get("divisor")),
                String.valueOf(templateObject.get("dividend")),
                (Integer) digits,
                String.valueOf(templateObject.get("roundingMode"))
        ), context);
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Shares the TemplateObject and Integer digits rules of the other high-precision helpers, and a
   * null e throws the same way.
   */
  Value highPrecisionFormat(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "33")) {
      return (Value) surgeon.surgeon$dispatch("33", new Object[]{this, controller, context, e});
    }
    Value value = e.compute(context);
    Object rawValue = value.getValue();
    if (rawValue instanceof List &&
            !((List) rawValue).isEmpty() &&
            ((List) rawValue).get(0) instanceof TemplateObject) {
      TemplateObject templateObject = (TemplateObject) ((List) rawValue).get(0);
      // Operand and roundingMode are converted before digits is checked. Those strings are simply
      // dropped when digits is not an Integer, and the method returns NULL_VALUE.
      String operand = String.valueOf(templateObject.get("operand"));
      Object digits = templateObject.get("digits");
      String roundingMode = String.valueOf(templateObject.get("roundingMode"));
      if (digits instanceof Integer) {
        return Value.ofValue(controller.highPrecisionFormat(operand,
                (Integer) digits, roundingMode), context);
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Requires a non-null e and a TemplateObject first element with an Integer digits, like the
   * other high-precision helpers.
   */
  Value highPrecisionMultiply(RalriNoController controller, ExpressionContext context, ListExpression e) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "31")) {
      return (Value) surgeon.surgeon$dispatch("31", new Object[]{this, controller, context, e});
    }
    Value value = e.compute(context);
    Object rawValue = value.getValue();
    if (rawValue instanceof List &&
            !((List) rawValue).isEmpty() &&
            ((List) rawValue).get(0) instanceof TemplateObject) {
      TemplateObject templateObject = (TemplateObject) ((List) rawValue).get(0);
      Object digits = templateObject.get("digits");
      if (digits instanceof Integer) {
        // Multiplier is passed before multiplicand, and absent keys become the string "null".
        return Value.ofValue(controller.highPrecisionMultiply(String.valueOf(templateObject.get("multiplier")),
                String.valueOf(templateObject.get("multiplicand")),
                (Integer) digits, String.valueOf(templateObject.get("roundingMode"))), context);
      }
    }
    return Value.NULL_VALUE;
  }

  /**
   * Reached from invoke under the template name applicationStateIsBackground, and wraps the
   * controller's answer with the caller's context.
   */
  Value applicationStateIsBackground(RalriNoController controller, ExpressionContext context) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (Value) surgeon.surgeon$dispatch("6", new Object[]{this, controller, context});
    }
    return Value.ofValue(controller.applicationStateIsBackground(), context);
  }

}
