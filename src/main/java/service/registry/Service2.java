/*
 * Base type for callable services, each with a mutable name, that compute a result from an
 * EvaluationContext.
 */
package service.registry;

import expression.EvaluationContext;

public abstract class Service2 {

    public String name;

    public abstract Object invoke(EvaluationContext context);
}
