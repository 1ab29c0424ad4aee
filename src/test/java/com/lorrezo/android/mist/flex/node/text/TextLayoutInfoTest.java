package com.lorrezo.android.mist.flex.node.text;

import static org.junit.Assert.assertEquals;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionParser;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorManager;
import com.lorrezo.android.mist.core.expression.function.FunctionResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card template reads the measured text's lines through expressions.
 */
@RunWith(RobolectricTestRunner.class)
public class TextLayoutInfoTest {

    @Test
    public void aLineEndWithItsEndingIncludesTheNewline() {
        FunctionExecutorManager.getInstance().setDefaultFactory(FunctionResolver.instance);
        String text = "ab\ncd";
        Layout layout = StaticLayout.Builder.obtain(text, 0, text.length(), new TextPaint(), 1000).build();
        ExpressionContext context = new ExpressionContext();
        context.pushVariable("info", TextLayoutInfo.create(layout, 300, 100, 1));

        assertEquals(2, ExpressionParser.parse("info.getLineEnd(0, true)").compute(context).getValue());
        assertEquals(1, ExpressionParser.parse("info.getLineEnd(0, false)").compute(context).getValue());
    }
}
