/*
 * Array literal node: evaluation builds a TemplateObjectArray with one slot per element
 * expression, in order.
 */
package com.lorrezo.android.mist.core.expression;

import com.lorrezo.android.mist.flex.template.TemplateObjectArray;

public class ArrayExpressionNode extends ListExpression {

	/**
	 * Takes over the element expressions of an already parsed list.
	 */
	public ArrayExpressionNode(ListExpression list) {
		this.elements.addAll(list.elements);
	}

    @Override
    protected Value doEvaluate(ExpressionContext context) {
        TemplateObjectArray array = new TemplateObjectArray();
        for (Expression e : this.elements) {
			// Lambdas are stored unevaluated. Plain ones are wrapped with a snapshot of the
			// context, so they keep the variables visible when the array is built.
			if (e instanceof LambdaExpression) {
				if (e instanceof ContextCapturedLambda) {
					array.add(e);
				} else {
					array.add(new ContextCapturedLambda(context.snapshot(), (LambdaExpression)e));
				}
			} else {
				Value v = e.compute(context);
				if (v != null) {
					array.add(v.value);
					// The raw value is copied out before the Value is recycled. A null Value still
					// takes a slot, so indices stay aligned with the elements.
					Value.recycle(v, context);
				} else {
					array.add(null);
				}
			}
        }
	    return Value.ofValue(array, context);
    }

    @Override
    protected String getExpressionName() {
        return "Exp" + "#Array#compute";
    }
}
