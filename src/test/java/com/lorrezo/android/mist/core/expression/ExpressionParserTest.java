package com.lorrezo.android.mist.core.expression;

import static org.junit.Assert.assertEquals;

import com.lorrezo.android.mist.core.expression.function.FunctionExecutorManager;
import com.lorrezo.android.mist.core.expression.function.FunctionResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Card templates bind their views through expressions evaluated against the card data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExpressionParserTest {

    @Test
    public void evaluatesCardExpressionsAgainstTheData() {
        // Member reads go through the executor factory that MistCore.init installs.
        FunctionExecutorManager.getInstance().setDefaultFactory(FunctionResolver.instance);
        ExpressionContext context = new ExpressionContext();
        Map<String, Object> shop = new HashMap<>();
        shop.put("name", "Lotus");
        context.pushVariable("shop", shop);
        context.pushVariable("price", 2.5);
        context.pushVariable("count", 2);

        // Multiplication binds tighter than addition; arithmetic results are doubles.
        assertEquals(6.0, ExpressionParser.parse("price * count + 1").compute(context).getValue());
        assertEquals("many", ExpressionParser.parse("count > 1 ? 'many' : 'one'").compute(context).getValue());
        assertEquals("Lotus", ExpressionParser.parse("shop.name").compute(context).getValue());
    }

    @Test
    public void countsTheOrdersOfAList() {
        FunctionExecutorManager.getInstance().setDefaultFactory(FunctionResolver.instance);
        ExpressionContext context = new ExpressionContext();
        context.pushVariable("orders", Arrays.asList("A1", "A2", "A3"));

        assertEquals(3, ExpressionParser.parse("orders.length").compute(context).getValue());
    }

    @Test
    public void cutsAnEmptyRemarkToEmptyText() {
        FunctionExecutorManager.getInstance().setDefaultFactory(FunctionResolver.instance);
        ExpressionContext context = new ExpressionContext();
        context.pushVariable("remark", "");

        assertEquals("", ExpressionParser.parse("remark.substring(0, 10)").compute(context).getValue());
    }
}
