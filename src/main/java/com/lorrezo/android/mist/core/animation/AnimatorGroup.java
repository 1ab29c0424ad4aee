/*
 * Collects animation parameters in a list that is created lazily on the first add, so
 * getParameters returns null until something has been added.
 */
package com.lorrezo.android.mist.core.animation;

import com.lorrezo.android.mist.core.expression.LambdaExpression;

import java.util.ArrayList;
import java.util.List;

public class AnimatorGroup {
    private List<AnimatorParameter> parameters;
    private LambdaExpression expression;

    public void addParameter(AnimatorParameter p) {
        if (parameters == null) {
            parameters = new ArrayList<>();
        }
        parameters.add(p);
    }

    public List<AnimatorParameter> getParameters() {
        return parameters;
    }

    public LambdaExpression getExpression() {
        return expression;
    }

    /**
     * Returns true only when the list exists but holds nothing; a group that never received a
     * parameter reports false.
     */
    public boolean hasEmptyParameters() {
        return parameters != null && parameters.isEmpty();
    }
}
