/*
 * Implements the list functions of the expression language. call takes a function name and a
 * receiver object and, through a string switch, routes it to one helper; anything it does not
 * handle falls through to FunctionExecutor.call. Each helper computes its argument expressions
 * against ctx, builds a new list or scalar, and wraps the result with Value.ofValue. Helpers that
 * take a lambda fill a fixed-size argument list in place before each LambdaExpression.invoke, so
 * the lambda sees ($, index, list), or (accumulator, element, index, list) for reduce and
 * reduceRight. Computed arguments and lambda results go to Value.recycle once their content has
 * been read. No helper changes parent, though a few early exits return parent itself.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The class has no fields, so the helpers depend only on their arguments and on ctx.
 */
public class ArrayFunctions extends FunctionExecutor {


    // repeats the whole list as many times as the first parameter says
    static Value repeat( ExpressionContext ctx,  List parent,  ListExpression parameterList) {
        // Example: [1, 2] with count 2 gives [1, 2, 1, 2], and a count of 0 or below skips the
        // loop and yields an empty list. The first argument is cast to Number without a check, so
        // it has to compute to a number.
        List result = new ArrayList();
        if (parent.isEmpty())
            return Value.ofValue(result, ctx);

        Value value = parameterList.getElements().get(0).compute(ctx);
        int count = ((Number) value.getValue()).intValue();

        for (int i = 0; i < count; i++) {
            result.addAll(parent);
        }
        Value.recycle(value, ctx);
        return Value.ofValue(result, ctx);
    }



    static Value reverse( ExpressionContext ctx,  List parent,  ListExpression parameterList) {
        // Copying before reversing leaves the receiver in its original order; an empty parent
        // gives an empty copy.
        ArrayList result = new ArrayList(parent);
        Collections.reverse(result);
        return Value.ofValue(result, ctx);
    }


    // maps every element through the lambda ($, index, list)
    static Value select( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);

        List result = new ArrayList();

        // Arrays.asList over a fresh array gives a fixed-size list whose slots can be set but not
        // added to. The same three slots are rewritten for every element, so on each call the
        // lambda sees only the current element's values.
        List pair = Arrays.asList(new Object[3]);

        int size = parent.size();
        for (int i = 0; i < size; i++) {
            // The element is passed as stored, without unwrapping a Value, unlike all, any, filter
            // and first.
            pair.set(0, parent.get(i));
            pair.set(1, i);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$select", pair);

            // A null lambda result drops the element, so the output can be shorter than parent; a
            // non-null result holding null still adds a null.
            if (lambdaRet != null) {
                result.add(lambdaRet.getValue());
            }
            Value.recycle(lambdaRet, ctx);
        }

        return Value.ofValue(result, ctx);
    }


    // slice(begin) or slice(begin, end); negative indexes count from the end
    static Value slice( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        // This branch reroutes slice to chunk, so the first argument is read as a chunk size
        // rather than a start index.
        if (ctx.getLevel() == 1) {
            // at level 1 slice behaves as chunk
            return chunk(ctx, parent, parameterList);
        }

        List result = new ArrayList();
        if (parent.isEmpty())
            return Value.ofValue(result, ctx);

        int size = parent.size();
        int begin = 0;
        int end;

        // A missing value or a non-numeric first argument leaves begin at 0.
        Value value = parameterList.getElements().get(0).compute(ctx);
        if (value != null && value.getValue() instanceof Number) {
            begin = ((Number)value.getValue()).intValue();
        }
        Value.recycle(value, ctx);

        // A negative begin counts from the end and is then clamped into 0..size; for size 5, begin
        // -3 becomes 2 and begin -9 becomes 0.
        begin = begin < 0 ? begin + parent.size() : begin;
        begin = Math.max(begin, 0);
        begin =Math.min(begin, size);

        end = parent.size();
        if (parameterList.getElements().size() > 1) {
            value = parameterList.getElements().get(1).compute(ctx);
            if (value != null && value.getValue() instanceof Number) {
                end = ((Number)value.getValue()).intValue();
            } else {
                // result is still empty at this point, so a non-numeric end becomes 0, and once
                // end is raised to begin the slice comes out empty.
                end = result.size();
            }
            end = end < 0 ? end + parent.size() : end;
            Value.recycle(value, ctx);
        }

        // end is raised to at least begin and capped at size, so subList never sees end below
        // begin. For size 5, slice(-3, -1) gives indexes 2 and 3, and slice(3, 1) gives an empty
        // list.
        end = Math.max(begin, end);
        end = Math.min(end, size);

        // The sublist view is copied so the returned list shares no structure with parent.
        return Value.ofValue(new ArrayList(parent.subList(begin, end)), ctx);
    }


    // splits the list into chunks of the given size
    public static Value chunk( ExpressionContext ctx,  List parent,  ListExpression parameterList) {
        List result = new ArrayList();
        if (parent.isEmpty())
            return Value.ofValue(result, ctx);

        int size = 0;

        Value value = parameterList.getElements().get(0).compute(ctx);
        // The chunk size is cast to Number without a check.
        size = ((Number) value.getValue()).intValue();
        if (size == 0) {
            // chunk size 0: return all elements unchanged
            result.addAll(parent);
            Value.recycle(value, ctx);
            return Value.ofValue(result, ctx);
        }

        List chunk = new ArrayList();
        for (int i = 0; i < parent.size(); i++) {
            // A chunk is closed when one more element would exceed size; [1, 2, 3, 4, 5] with size
            // 2 yields [[1, 2], [3, 4], [5]].
            if (chunk.size() + 1 > size) {
                result.add(chunk);
                chunk = new ArrayList();
            }
            chunk.add(parent.get(i));
        }

        // The open chunk is appended after the loop, and because parent is non-empty it holds at
        // least one element when size is positive.
        result.add(chunk);

        Value.recycle(value, ctx);
        return Value.ofValue(result, ctx);
    }



    // splice(index, removeCount, obj1, obj2, ..., objN)
    static Value splice( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        // With no arguments, the receiver itself is returned rather than a copy.
        if (null == parameterList || null == parameterList.getElements() || parameterList.getElements().isEmpty()) {
            LogUtil.error("splice function must has 1 parameter at least!");
            return Value.ofValue(parent, ctx);
        }

        int index;
        Value value = parameterList.getElements().get(0).compute(ctx);
        // An argument with no value falls back to index 0, the start of the list.
        if (null == value || null == value.getValue()) {
            index = 0;
        } else {
            index = ((Number)value.getValue()).intValue();
        }
        Value.recycle(value, ctx);

        int removedNum;
        if (parameterList.getElements().size() > 1) {// specify the removed num
            value = parameterList.getElements().get(1).compute(ctx);
            if (null == value || null == value.getValue()) {
                removedNum = 0; // literally, do nothing
            } else {
                removedNum = ((Number)value.getValue()).intValue();
            }
            Value.recycle(value, ctx);
        } else {// no explicit specified removed num. defaultly, all elements at the right of index will be removed.
            // Math.abs uses the index before it is normalized. For size 5, index 2 removes 3
            // elements, which is everything from 2 on. Index -2 also gives 3, which from the
            // normalized index 3 reaches past the end.
            removedNum = parent.size() - Math.abs(index);
        }

        List insertElements = null;
        // Arguments from the third onward are inserted in order, and an argument that computes to
        // no Value is inserted as null.
        if (parameterList.getElements().size() > 2) {
            insertElements = new ArrayList();
            int insertNum = parameterList.getElements().size();
            for (int i = 2; i < insertNum; i++) {
                value = parameterList.getElements().get(i).compute(ctx);
                insertElements.add((null!= value) ?value.getValue() : null);
                Value.recycle(value, ctx);
            }
        }

        List result = new ArrayList();

        //add elements before index
        if (index < 0) {
            index += parent.size();
        }
        // The prefix end is clamped into 0..size, so an index past the end keeps the whole list
        // ahead of any inserted elements.
        result.addAll(parent.subList(0, Math.min(Math.max(index, 0), parent.size())));

        //add elements which need to insert.
        if (null != insertElements) {
            result.addAll(insertElements);
        }

        //add elements after index
        int lastIndex = index + removedNum;
        // Elements from index + removedNum onward follow the inserted ones, and nothing follows
        // when that position is at or past the end. Example: [a, b, c, d, e] with splice(1, 2, x)
        // gives [a, x, d, e].
        if (lastIndex < parent.size()) {
            List<Object> subList = parent.subList(lastIndex, parent.size());
            if (subList.size() > 0) {
                result.addAll(subList);
            }
        }

        return Value.ofValue(result, ctx);
    }



    // subArray(from, to); invalid bounds return the original list
    static Value subArray( ExpressionContext ctx,  List parent,  ListExpression parameterList) {
        // These defaults cover the whole list and stay in force when an argument is missing or is
        // not a number.
        int from = 0;
        int to = parent.size();

        Value value = parameterList.getElements().get(0).compute(ctx);
        if (value != null && value.getValue() instanceof Number) {
            from = ((Number)value.getValue()).intValue();
            Value.recycle(value, ctx);
        } else {
            // Only this first-argument message depends on ctx.isDebugEnabled(); the
            // second-argument message below is logged every time.
            if (ctx.isDebugEnabled()) {
                LogUtil.error("the 1st arg is null while invoke subArray/subarray/subarrsy2/sub_array.");
            }
        }

        // second argument is optional
        if (parameterList.getElements().size() > 1) {
            value = parameterList.getElements().get(1).compute(ctx);
            if (value != null && value.getValue() instanceof Number) {
                to = ((Number)value.getValue()).intValue();
                Value.recycle(value, ctx);
            } else {
                LogUtil.error("the 2nd arg is null while invoke subArray/subarray/subarrsy2/sub_array.");
            }
        }

        // Bounds are not clamped or wrapped as in slice. A negative from, a from past to, or a to
        // past size logs and returns parent itself. For size 4, (1, 3) gives elements 1 and 2,
        // while (2, 5) gives the whole list.
        if (from < 0 || from > to || to > parent.size()) {
            LogUtil.error(String.format("sub_array function parameter invalid. list size : %s, start: %s, end: %s",
                    parent.size(), from, to));
            return Value.ofValue(parent, ctx);
        } else {
            return Value.ofValue(new ArrayList(parent.subList(from, to)), ctx);
        }

    }

    // sums the elements; unparsable or non-numeric elements count as 1
    static Value sum( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        // A null receiver sums to 0 instead of failing in the loop.
        if (parent == null) {
            return Value.ofValue(0, ctx);
        }
        BigDecimal result = new BigDecimal(0);
        for (Object element : parent) {
            if (element instanceof Number) {
                // Numbers go through toString, so a double such as 0.1 is added as its printed
                // decimal rather than its exact binary value.
                result = result.add(new BigDecimal(element.toString()));
            } else if (element instanceof String) {
                BigDecimal tmp;
                try {
                    tmp = new BigDecimal((String)element);
                } catch (Throwable e) {
                    tmp = new BigDecimal(1);
                    LogUtil.error("error occur while parse number.");
                }
                result = result.add(tmp);
            } else {
                // Anything else, including null elements and booleans, adds 1; [1, "2.5", "x",
                // true] sums to 5.5.
                result = result.add(new BigDecimal(1));
            }
        }

        // The BigDecimal total is narrowed to a double only at the end.
        return Value.ofValue(result.doubleValue(), ctx);
    }


    // appends the elements of child to result, descending into nested lists while deep is set
    private static void flattenInto(List result,  List child,  boolean deep,  boolean strict) {
        // deep decides whether this level's nested lists are opened. The recursive call passes
        // deep && strict, so with strict false only the first nested level is opened.
        for (int i = 0; i < child.size(); i++) {
            Object item = child.get(i);
            if (item instanceof List) {
                if (deep) {
                    // Example: [[1, [2]], 3] gives [1, 2, 3] with strict true and [1, [2], 3] with
                    // strict false.
                    flattenInto(result, (List) item, deep && strict, strict);
                } else {
                    result.add(item);
                }
            } else {
                result.add(item);
            }
        }
    }

    // true when the lambda ($, index, list) holds for every element
    static Value all( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            // empty array return false
            return Value.ofValue(false, ctx);
        }

        Iterator iterator = parent.iterator();
        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);
        List pair = Arrays.asList(new Object[3]);

        int index = 0;
        while (iterator.hasNext()) {
            Object ele = iterator.next();

            // Elements stored as Value are unwrapped, so the lambda sees the plain value in $.
            pair.set(0, ele instanceof Value ? ((Value)ele).getValue() : ele);
            pair.set(1, index++);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$all", pair);
            // A null lambda result counts as a pass. Any other result fails unless its value is
            // exactly Boolean.TRUE, so a truthy number or string stops the scan and yields false.
            if (lambdaRet == null || Boolean.TRUE.equals(lambdaRet.getValue())) {
                Value.recycle(lambdaRet, ctx);
                continue;
            }
            Value.recycle(lambdaRet, ctx);
            return Value.ofValue(false, ctx);
        }

        // This point is reached only when no element failed.
        return Value.ofValue(true, ctx);
    }

    //$any(list, $.status == 0)  ($ is the element, index is the index)
    static Value any( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            // empty array return false
            return Value.ofValue(false, ctx);
        }

        Iterator iterator = parent.iterator();
        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);
        List pair = Arrays.asList(new Object[3]);

        boolean result = false;
        int index = 0;
        while(iterator.hasNext()) {
            Object ele = iterator.next();

            pair.set(0, ele instanceof Value ? ((Value)ele).getValue() : ele);
            pair.set(1, index++);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$any", pair);
            // Only Boolean.TRUE counts as a match, while null results and other values move on.
            // The first match ends the scan, so later elements are never passed to the lambda.
            if (lambdaRet == null || !Boolean.TRUE.equals(lambdaRet.getValue())) {
                Value.recycle(lambdaRet, ctx);
                continue;
            }
            Value.recycle(lambdaRet, ctx);
            result = true;
            break;
        }
        return Value.ofValue(result, ctx);
    }

    // appends the collection given as first parameter to the list
    static Value concat( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        // The result is a TemplateObjectArray, unlike the ArrayList the other helpers build; a
        // null or empty parent contributes nothing.
        List result = new TemplateObjectArray();
        if (parent != null && !parent.isEmpty()) {
            result.addAll(parent);
        }

        Value value = parameterList.getElements().get(0).compute(ctx);
        // An argument that is not a Collection, such as a single element, is ignored rather than
        // appended.
        if (value != null && value.getValue() instanceof Collection) {
            result.addAll((Collection) value.getValue());
        }
        Value.recycle(value, ctx);
        return Value.ofValue(result, ctx);
    }

    // removes duplicate elements, keeping the first occurrence
    static Value distinct( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(new ArrayList(), ctx);
        }

        List result = new ArrayList();
        for (Object element : parent) {
            // contains compares by equals and scans result linearly, so the cost grows with the
            // square of the length; Integer 1 and Double 1.0 stay as two elements.
            if (!result.contains(element)) {
                result.add(element);
            }
        }
        return Value.ofValue(result, ctx);
    }

    // keeps the elements for which the lambda ($, index, list) is true
    static Value filter( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        Iterator iterator = parent.iterator();
        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);
        List result = new ArrayList();
        List pair = Arrays.asList(new Object[3]);

        int index = 0;
        while(iterator.hasNext()) {
            Object arg = iterator.next();
            // The lambda sees the unwrapped value, but the element kept is the stored object,
            // Value wrapper included.
            pair.set(0, arg instanceof Value ? ((Value)arg).getValue() : arg);
            pair.set(1, index++);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$filter", pair);
            // Truth here is decided by ExpressionUtils.toBoolean rather than by the exact
            // Boolean.TRUE test used in all, any and first.
            if (ExpressionUtils.toBoolean(lambdaRet)) {
                // if true , add to temp list
                result.add(arg);
            }
            // recycle return value.
            Value.recycle(lambdaRet, ctx);
        }

        return Value.ofValue(result, ctx);
    }

    // first element, or the first one matching the lambda
    static Value first( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(null, ctx);
        }

        Iterator iterator = parent.iterator();
        // A call without arguments returns element 0 without invoking any lambda.
        if (parameterList.getElements().isEmpty()) {
            return Value.ofValue(parent.get(0), ctx);
        }

        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);
        List pair = Arrays.asList(new Object[3]);

        int index = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            pair.set(0, element instanceof Value ? ((Value)element).getValue() : element);
            pair.set(1, index++);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$first", pair);
            // Only Boolean.TRUE selects. The element returned is the stored object, not the
            // unwrapped value passed to the lambda.
            if (lambdaRet != null && Boolean.TRUE.equals(lambdaRet.getValue())) {
                Value.recycle(lambdaRet, ctx);
                return Value.ofValue(element, ctx);
            }

            Value.recycle(lambdaRet, ctx);
        }

        // null is also the result when nothing matches, so a miss cannot be told apart from a
        // matching null element.
        return Value.ofValue(null, ctx);
    }


    // index of the first element matching the lambda, or -1
    static Value firstIndex( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(-1, ctx);
        }

        LambdaExpression closure =(LambdaExpression) parameterList.getElements().get(0);
        // With only two slots the lambda gets the element and its index but not the list, and the
        // element is not unwrapped, unlike lastIndex.
        List pair = Arrays.asList(new Object[2]);

        for (int i = 0; i < parent.size(); i++) {
            pair.set(0, parent.get(i));
            pair.set(1, i);
            Value lambdaRet = closure.invoke(ctx, "$firstIndex", pair);
            if (lambdaRet != null && Boolean.TRUE.equals(lambdaRet.getValue())) {
                // the element exists
                Value.recycle(lambdaRet, ctx);
                return Value.ofValue(i, ctx);
            }
            Value.recycle(lambdaRet, ctx);
        }

        return Value.ofValue(-1, ctx);
    }

    // flatten(deep): nested lists are flattened recursively unless deep is false
    static Value flatten( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        ArrayList result = new ArrayList();

        if (parent.isEmpty()) {
            // empty list
            return Value.ofValue(result, ctx);
        }

        // A missing or non-Boolean argument keeps the default of full depth.
        boolean depth = true;
        if (!parameterList.getElements().isEmpty()) {
            Value param = parameterList.getElements().get(0).compute(ctx);
            depth = param.getValue() instanceof Boolean ? ((Boolean)param.getValue()).booleanValue() : true;
            Value.recycle(param, ctx);
        }

        ArrayList flat = new ArrayList();
        // deep starts as true, so the receiver's direct nested lists are always opened; the
        // argument decides only whether deeper levels are opened too.
        flattenInto(flat, parent, true, depth);
        return Value.ofValue(flat, ctx);
    }

    /**
     * Returns the position of the first element equal to the first argument, or -1. equals is
     * called on the list element, so types must match: Integer 2 does not equal Double 2.0.
     */
    static Value indexOf( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(-1, ctx);
        }

        Value compareTo = parameterList.getElements().get(0).compute(ctx);

        for (int i = 0; i < parent.size(); i++) {
            if (parent.get(i).equals(compareTo.getValue())) {
                // if equals, return index
                Value.recycle(compareTo, ctx);
                return Value.ofValue(i, ctx);
            }
        }

        // unavailable
        Value.recycle(compareTo, ctx);
        return Value.ofValue(-1, ctx);
    }

    //$join(list, " - ")
    static Value join( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue("", ctx);
        }

        // StringBuilder.append(Object) renders a null separator or element as the text "null"; [1,
        // 2, 3] with " - " gives "1 - 2 - 3".
        Value separator = parameterList.getElements().get(0).compute(ctx);
        StringBuilder finalStr = new StringBuilder();
        for (int i = 0; i < parent.size() ; i++) {
            if(i > 0){
                finalStr.append(separator.getValue());
            }
            finalStr.append(parent.get(i));
        }

        Value.recycle(separator, ctx);
        return Value.ofValue(finalStr.toString(), ctx);
    }


    // last element, or the last one matching the lambda
    static Value last( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(null, ctx);
        }

        if (parameterList.getElements().isEmpty()) {
            return Value.ofValue(parent.get(parent.size() - 1), ctx);
        }

        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);
        List pair = Arrays.asList(new Object[3]);

        // The scan runs from the end, so the first match found is the last in list order, and the
        // index passed to the lambda is the element's real position.
        for (int index = parent.size() - 1; index >= 0; index--) {

            Object element = parent.get(index);
            pair.set(0, element instanceof Value ? ((Value)element).getValue() : element);
            pair.set(1, index);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$last", pair);
            if (lambdaRet != null && Boolean.TRUE.equals(lambdaRet.getValue())) {
                Value.recycle(lambdaRet, ctx);
                return Value.ofValue(element, ctx);
            }
            Value.recycle(lambdaRet, ctx);
        }

    	return Value.ofValue(null, ctx);
    }

    // index of the last element matching the lambda, or -1
    static Value lastIndex( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(-1, ctx);
        }

        LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);
        // Unlike firstIndex, the lambda gets three arguments: the unwrapped element, its index and
        // the list.
        List pair = Arrays.asList(new Object[3]);

        for (int i = parent.size() - 1; i >= 0; i--) {
            Object element = parent.get(i);
            pair.set(0, element instanceof Value ? ((Value)element).getValue() : element);
            pair.set(1, i);
            pair.set(2, parent);

            Value lambdaRet = closure.invoke(ctx, "$lastIndex", pair);
            if (lambdaRet != null && Boolean.TRUE.equals(lambdaRet.getValue())) {
                Value.recycle(lambdaRet, ctx);
                return Value.ofValue(i, ctx);
            }
            Value.recycle(lambdaRet, ctx);
        }

        //-1
        return Value.ofValue(-1, ctx);
    }

    // index of the last element equal to the parameter, or -1
    static Value lastIndexOf( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent.isEmpty()) {
            return Value.ofValue(-1, ctx);
        }

        Value compareWith = parameterList.getElements().get(0).compute(ctx);

        // Same equals rule as indexOf, but scanning backward so the highest matching index wins;
        // for [a, b, a] and a, the result is 2.
        for (int i = parent.size() - 1; i >= 0; i--) {
            if (parent.get(i).equals(compareWith.getValue())) {
                Value.recycle(compareWith,  ctx);
                return Value.ofValue(i, ctx);
            }
        }

        // -1 otherwise
        Value.recycle(compareWith,  ctx);
        return   Value.ofValue(-1, ctx);
    }

    // largest numeric value in the list
    static Value max( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent == null) {
            // A null receiver returns the shared Value.NULL_VALUE directly rather than a new
            // Value.
            return Value.NULL_VALUE;
        }
        BigDecimal max = null;
        for (Object element : parent) {
            BigDecimal tmp = null;

            // convert to big decimal
            if (element instanceof Number) {
                // Elements that are neither Number nor String leave tmp null and are skipped,
                // unlike sum, which counts them as 1.
                tmp = new BigDecimal(element.toString());
            } else if (element instanceof String) {
                try {
                    tmp = new BigDecimal((String)element);
                } catch (Throwable e) {
                    // Unparsable strings are logged and skipped without affecting the running
                    // maximum.
                    LogUtil.error("not a number.");
                    continue;
                }
            }

            // compare and choose the greater one
            if (tmp != null && (max == null || max.compareTo(tmp) < 0)) {
                max = tmp;
            }
        }

        // With no numeric element the result is null; ["3", 7, "x", true] gives 7.0.
        return Value.ofValue((max != null) ? max.doubleValue() : null, ctx);
    }

    // smallest numeric value in the list
    static Value min( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        if (parent == null) {
            return Value.NULL_VALUE;
        }
        BigDecimal min = null;
        for (Object element : parent) {
            BigDecimal num = null;

            // convert to big decimal
            if (element instanceof Number) {
                // Same conversion and skipping rules as max; only the comparison direction below
                // differs.
                num = new BigDecimal(element.toString());
            } else if (element instanceof String) {
                try {
                    num = new BigDecimal((String)element);
                } catch (Throwable e) {
                    LogUtil.error("not a number.");
                    continue;
                }
            }

            // compare and choose the smaller one
            if (num != null && (min == null || min.compareTo(num) > 0)) {
                min = num;
            }
        }

        // [2, "-1.5"] gives -1.5, and a list with no numeric element gives null.
        return Value.ofValue((min != null) ? min.doubleValue() : null, ctx);
    }

    // reduceRight(lambda(accumulator, element, index, list), initial)
    public Value reduceRight( ExpressionContext ctx,  List parent,  ListExpression parameterList) {

        // An empty list never reaches the lambda: it returns the computed initial value as is, or
        // NULL_VALUE when no initial value is given.
        if (parent.isEmpty()) {
            if (parameterList != null && parameterList.getElements().size() > 1) {
                return parameterList.getElements().get(1).compute(ctx);
            } else {
                return Value.NULL_VALUE;
            }
        }

        if (null == parameterList || null == parameterList.getElements() || parameterList.getElements().isEmpty()) {
            return Value.NULL_VALUE;
        }

        int initIndex = parent.size() - 1;
        Object init;
        // With an initial value the walk starts at the last element. Without one, the last element
        // becomes the accumulator and the walk starts one position before it.
        if (parameterList.getElements().size() > 1) {
            Value value = parameterList.getElements().get(1).compute(ctx);
            init = value != null ? value.getValue() : null;
            Value.recycle(value, ctx);
        } else {

            if (parent.size() == 1) {
                // A single element with no initial value is returned without invoking the lambda.
                return Value.ofValue(parent.get(initIndex --), ctx);
            }
            init = parent.get(initIndex --);

        }

        LambdaExpression closure =(LambdaExpression)  parameterList.getElements().get(0);
        List pair = Arrays.asList(new Object[4]);

        // index moves in step with i, so the lambda gets each element's real position.
        int index = initIndex;
        for (int i = initIndex; i >= 0; i--) {
            pair.set(0, init);
            pair.set(1, parent.get(i));
            pair.set(2, index--);
            pair.set(3, parent);

            Value lambdaRet = closure.invoke(ctx, "$reduceRight", pair);
            // A null lambda result keeps the previous accumulator. Example: [1, 2, 3] with a sum
            // lambda and no initial value goes 3, then 5, then 6.
            if (lambdaRet !=null) {
                init = lambdaRet.getValue();
            }
            Value.recycle(lambdaRet, ctx);
        }

        return Value.ofValue(init, ctx);
    }

    /**
     * Sorts a copy of parent, ordering each pair by the sign of the number the lambda returns for
     * it.
     */
    public Value sort( ExpressionContext ctx,  List parent,  ListExpression parameterList){
        // nothing to sort for empty or single element lists
        if(parent.isEmpty() || parent.size() == 1){
            return Value.ofValue(parent,ctx);
        }
        ArrayList<Object> parentList = new ArrayList<>(parent);

        // the lambda compares two elements and returns a number
        final List pair = Arrays.asList(new Object[2]);
        final LambdaExpression closure = (LambdaExpression) parameterList.getElements().get(0);

        Collections.sort(parentList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // The two slots are reused for every comparison; Collections.sort compares one
                // pair at a time, so each invoke sees only its own pair.
                pair.set(0, o1);
                pair.set(1, o2);

                Value lambdaRet = closure.invoke(ctx, "$sort", pair);
                Object ret;
                // A null or void-typed result is read as 0, so the pair counts as equal.
                if (null != lambdaRet && lambdaRet.getType() != void.class) {
                    ret = lambdaRet.getValue();
                } else {
                    ret = 0;
                }
                Value.recycle(lambdaRet, ctx);

                // Only the sign matters: 2.5 maps to 1 and -0.3 to -1. A non-number or an exact 0
                // gives 0, and since Collections.sort is stable, equal elements keep their
                // relative order.
                if (ret instanceof Number) {
                    double number = ((Number) ret).doubleValue();
                    if (0 != Double.compare(0D, number)) {
                        return number > 0D ? 1 : -1;
                    }
                }
                return 0;
            }
        });

        return Value.ofValue(parentList, ctx);
    }




    /**
     * Property reads are settled before the switch. In the switch, every helper case casts parent
     * to List, so those names need a List receiver.
     */
    @Override
    public Value call(ExpressionContext ctx, Object parent, String funcName, boolean isProperty,
                       ListExpression parameterList) {

        // For property access, only length and count look at parent. Every other name yields
        // NULL_VALUE.
        if (isProperty) {
            if (("length".equals(funcName) || "count".equals(funcName))) {
                if (parent instanceof List) {
                    return Value.ofTyped(((List) parent).size(), int.class, ctx);
                } else if (parent != null && parent.getClass().isArray()) {
                    return Value.ofTyped(Array.getLength(parent), int.class, ctx);
                }
            }

            //other array function will return null
            return Value.NULL_VALUE;
        }

        // Several names share a helper: the four subArray spellings, length with count, and
        // divide, which calls chunk.
        switch ( funcName) {
            case "slice":
                return  slice(ctx, (List)parent, parameterList);
            case "repeat":
                return  repeat(ctx, (List)parent, parameterList);
            case "select":
                return  select(ctx, (List)parent, parameterList);
            case  "reverse":
                return  reverse(ctx, (List) parent,  parameterList);
            case "splice":
                return splice(ctx, (List) parent, parameterList);

            case "subArray":
            case "subarray":
            case "sub_array":
            case "subarray2": {
                return subArray(ctx, (List) parent, parameterList);
            }
            case "sum": {
                return sum(ctx, (List) parent, parameterList);
            }
            case "flatten": {
                return flatten(ctx, (List) parent, parameterList);
            }
            case "lastIndexOf": {
                return lastIndexOf(ctx, (List) parent, parameterList);
            }
            case "firstIndex": {
                return firstIndex(ctx, (List) parent, parameterList);
            }
            case "length":
            case "count": {
                int ret = 0;
                // As a call rather than a property read, length and count also accept any
                // Collection, and other receiver types give 0. getClass is called first, so parent
                // must not be null here.
                if (parent.getClass().isArray()) {
                    ret = Array.getLength(parent);
                } else if (parent instanceof Collection) {
                    ret = ((Collection) parent).size();
                }
                return Value.ofTyped(ret, int.class, ctx);
            }
            case "all":
                return  all(ctx, (List) parent, parameterList);
            case "any":
                return  any(ctx, (List) parent, parameterList);
            case "concat":
                return  concat(ctx, (List) parent, parameterList);
            case "divide":
                return  divide(ctx, (List) parent, parameterList);
            case "distinct":
                return  distinct(ctx, (List) parent, parameterList);
            case "filter":
                return  filter(ctx, (List) parent, parameterList);
            case "first":
                return  first(ctx, (List) parent, parameterList);
            case "indexOf":
                return  indexOf(ctx, (List) parent, parameterList);
            case "join":
                return  join(ctx, (List) parent, parameterList);
            case "last":
                return  last(ctx, (List) parent, parameterList);
            case "lastIndex":
                return  lastIndex(ctx, (List) parent, parameterList);
            case "max":
                return  max(ctx, (List) parent, parameterList);
            case "min":
                return  min(ctx, (List) parent, parameterList);
            case "reduceRight":
                return  reduceRight(ctx, (List) parent, parameterList);
            case "sort":
                return sort(ctx, (List) parent, parameterList);
            case "reduce":
                return reduce(ctx, (List) parent, parameterList);

            default:
                // Names not listed here go to FunctionExecutor.call with the same arguments.
                return super.call(ctx, parent, funcName, isProperty, parameterList);
        }

    }

    // reduce(lambda(accumulator, element, index, list), initial)
    public Value reduce(ExpressionContext ctx, List parent, ListExpression parameterList) {
        // Same empty-list rule as reduceRight: the computed initial value is returned as is, or
        // NULL_VALUE when there is none.
        if (parent.isEmpty()) {
            if (parameterList != null && parameterList.getElements().size() > 1) {
                return parameterList.getElements().get(1).compute(ctx);
            } else {
                return Value.NULL_VALUE;
            }
        }

        if (null == parameterList || null == parameterList.getElements() || parameterList.getElements().isEmpty()) {
            return Value.NULL_VALUE;
        }

        int initIndex = 0;
        Object init;
        // With an initial value the walk starts at element 0. Without one, element 0 becomes the
        // accumulator and the lambda first sees index 1.
        if (parameterList.getElements().size() > 1) {
            Value value = parameterList.getElements().get(1).compute(ctx);
            init = value != null ? value.getValue() : null;
            Value.recycle(value, ctx);
        } else {

            if (parent.size() == 1) {
                // A single element with no initial value is returned without invoking the lambda.
                return Value.ofValue(parent.get(initIndex ++), ctx);
            }
            init = parent.get(initIndex ++);

        }

        LambdaExpression closure =(LambdaExpression)  parameterList.getElements().get(0);
        List pair = Arrays.asList(new Object[4]);

        int index = initIndex;
        for (int i = initIndex; i < parent.size(); i++) {
            pair.set(0, init);
            pair.set(1, parent.get(i));
            pair.set(2, index++);
            pair.set(3, parent);

            Value lambdaRet = closure.invoke(ctx, "$reduce", pair);
            // A null lambda result keeps the accumulator. Example: [1, 2, 3] with a sum lambda and
            // initial 10 sees indexes 0, 1 and 2 and returns 16.
            if (lambdaRet !=null) {
                init = lambdaRet.getValue();
            }
            Value.recycle(lambdaRet, ctx);
        }

        return Value.ofValue(init, ctx);
    }

    /**
     * Same as chunk: divide(2) on [1, 2, 3] gives [[1, 2], [3]].
     */
    public Value divide(ExpressionContext ctx, List parent, ListExpression parameterList) {
        return chunk(ctx, parent, parameterList);
    }


}
