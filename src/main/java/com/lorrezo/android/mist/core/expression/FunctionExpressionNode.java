/*
 * Expression node for member access and calls, covering a.b field reads as well as f(args) and
 * a.f(args) calls. With no target, evaluation tries context lambdas, template functions on the
 * root data, then registered global functions. After that come built-in conversion functions, then
 * a FunctionExecutor chosen by factory key, and finally a null or default result. As a
 * ValueResolver and Assignable it also reads and writes the named member on maps or public fields.
 * It acts as its own DefaultValueFactory, so missing map entries on the path become
 * TemplateObjects.
 */
package com.lorrezo.android.mist.core.expression;

import android.text.TextUtils;
import android.util.Log;

import com.lorrezo.android.mist.core.expression.function.ExpressionFunction;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorFactory;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutorManager;
import com.lorrezo.android.mist.core.expression.function.GlobalFunctionRegistry;
import com.lorrezo.android.mist.core.expression.function.LengthFunction;
import com.lorrezo.android.mist.core.expression.function.TemplateFunctionProvider;
import com.lorrezo.android.mist.core.expression.function.ToBooleanFunction;
import com.lorrezo.android.mist.core.expression.function.ToDecimalFunction;
import com.lorrezo.android.mist.core.expression.function.ToDoubleFunction;
import com.lorrezo.android.mist.core.expression.function.ToIntFunction;
import com.lorrezo.android.mist.core.expression.function.ToLongFunction;
import com.lorrezo.android.mist.devtools.EventChainNode;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p.r.o.x.y.PrivacyApi;

/**
 * access of property
 */
public class FunctionExpressionNode extends BaseExpressionNode implements ValueResolver, DefaultValueFactory, Assignable {

	/**
	 * Names resolved as conversion methods on the evaluated data, before any executor is
	 * consulted.
	 */
	private static final HashMap<String, ExpressionFunction> BUILTIN_FUNCTIONS = new HashMap<String, ExpressionFunction>() {{
		put("intValue",new ToIntFunction()); // instance method
		put("longValue",new ToLongFunction()); // instance method
		put("floatValue",new ToDoubleFunction()); // instance method
		put("numberValue",new ToDecimalFunction()); // instance method
		put("boolValue",new ToBooleanFunction()); // instance method
		put("booleanValue",new ToBooleanFunction()); // instance method
		put("length",new LengthFunction()); // instance method
	}};

	/**
	 * The same table without length; used when the context level is above 1.
	 */
	private static final HashMap<String, ExpressionFunction> BUILTIN_FUNCTIONS_NO_LENGTH = new HashMap<String, ExpressionFunction>(BUILTIN_FUNCTIONS) {{
		remove("length");
	}};

	/**
	 * True only when built with the two-argument constructor, meaning a.b with no argument list.
	 */
	boolean fieldAccess = false;

	Expression target;
	IdentifierExpression nameNode;

	ListExpression arguments;

	/**
	 * Computed lazily per node: tracing applies only to the names __preS, __assign and __declare.
	 */
	private volatile Boolean traceableCache = null;

	public FunctionExpressionNode(Expression target, IdentifierExpression nameNode) {
		this(target, nameNode, null);
		// Set after delegating, because the three-argument constructor leaves it false.
		fieldAccess = true;
	}

	public FunctionExpressionNode(Expression target, IdentifierExpression nameNode, ListExpression arguments) {
		this.target = target;
		this.nameNode = nameNode;
		this.arguments = arguments;
	}

	@Override
	public void assign(ExpressionContext compute, Object data, Object toSet) {
		// The target is resolved with this node as the default factory, so missing map entries
		// along the path are created as TemplateObjects. A target that is not a ValueResolver
		// leaves nothing to assign into.
		Object targetValue = null;
		if (target instanceof ValueResolver) {
			targetValue = ((ValueResolver) target).resolve(compute, data, this);
		}
		// Maps receive the value under the member name. Other objects need a public field of that
		// name, and failures are logged rather than thrown.
		if (targetValue instanceof Map) {
			((Map) targetValue).put(nameNode.name, toSet);
		} else if (targetValue != null) {
			Class<?> aClass = targetValue.getClass();
			try {
				Field field = aClass.getField(nameNode.name);
				try {
					field.set(targetValue, toSet);
				} catch (Throwable t) {
					ExpressionContext.getLogger().log(Log.ERROR, "error occur while set to field.", t);
				}
			} catch (NoSuchFieldException e) {
				ExpressionContext.getLogger().log(Log.ERROR, "error occur while set to field.", e);
			}

		}
	}

	@Override
	public Object resolve(ExpressionContext compute, Object data, DefaultValueFactory factory) {
		// Unlike assign, when there is no resolvable target the data itself is the object read
		// from.
		Object targetValue = data;
		if (target instanceof ValueResolver) {
			targetValue = ((ValueResolver) target).resolve(compute, data, this);
		}
		if (targetValue instanceof Map) {
			Map map = (Map) targetValue;
			Object value = map.get(nameNode.name);
			// An absent or null entry is replaced by the factory default and stored. For example,
			// resolving b on an empty map leaves b holding that default.
			if (value == null) {
				value = factory.createDefault(compute);
				map.put(nameNode.name, value);
			}
			return value;
		} else if (targetValue != null) {
			Class<?> aClass = targetValue.getClass();
			try {
				// getField finds public fields only, inherited ones included.
				Field field = aClass.getField(nameNode.name);
				try {
					return field.get(targetValue);
				} catch (Throwable t) {
					// A failed read is logged only when timing and debug are both enabled; the
					// method then returns null.
					if (compute.isTimingEnabled()) {
						if (compute.isDebugEnabled()) {
							ExpressionContext.getLogger().log(Log.ERROR, "error occur while get from field.", t);
						}
					}
				}
			} catch (NoSuchFieldException e) {
				ExpressionContext.getLogger().log(Log.ERROR, "error occur while get from field.", e);
				try {
					// Without such a field, a no-argument getter is tried, so the name title
					// becomes getTitle; any failure there also ends in null.
					Method method = aClass.getMethod("get" + Character.toUpperCase(nameNode.name.charAt(0)) + nameNode.name.substring(1));
					return PrivacyApi.invoke(method, targetValue);
				} catch (Throwable t) {
					ExpressionContext.getLogger().log(Log.ERROR, "error occur while get from method.", e);
				}
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Nodes are equal when access kind, target, name and arguments all match, where targets
		// and argument lists may both be null. Any other comparison falls back to identity.
		if (o instanceof FunctionExpressionNode) {
			if (((FunctionExpressionNode) o).fieldAccess == fieldAccess && this.nameNode != null) {
				if (this.target != null) {
					return this.target.equals(((FunctionExpressionNode) o).target)
							&& this.nameNode.equals(((FunctionExpressionNode) o).nameNode)
							&& ((this.arguments != null && this.arguments.equals(((FunctionExpressionNode) o).arguments))
							|| this.arguments == ((FunctionExpressionNode) o).arguments);
				} else {
					return ((FunctionExpressionNode) o).target == null && this.nameNode.equals(((FunctionExpressionNode) o).nameNode)
							&& ((this.arguments != null && this.arguments.equals(((FunctionExpressionNode) o).arguments))
							|| this.arguments == ((FunctionExpressionNode) o).arguments);
				}
			}
		}
		return super.equals(o);
	}

	@Override
	protected Value doEvaluate(ExpressionContext context) {
		// array[access].property
		EventChainNode eventChainNode = null;
		EventChainNode oldChainNode = null;
		// In debug mode a child chain node is pushed only when the context already has one; later
		// branches link it and pop it when it exists.
		if (context.isDebugEnabled()) {
			oldChainNode = context.getChainNode();
			if (oldChainNode != null) {
				eventChainNode = new EventChainNode(oldChainNode);
				context.setChainNode(eventChainNode);
			}
		}

		Object data = null;

		if (target != null) {
			// The target's raw value becomes the data the member is looked up on, and its Value is
			// recycled right after.
			Value target = this.target.compute(context);
			if (target != null) {
				data = target.value;
			}
			Value.recycle(target, context);
		} else {
			// 忽略 __preS方法调用
			if (TextUtils.equals(nameNode.name, "__preS")) {
				return Value.VOID_VALUE;
			}
			// 从当前上下文中获取
			Value funObject = context.getValue(nameNode.name);
			if (funObject != null && funObject.value instanceof LambdaExpression) {
				LambdaExpression lambdaExpression = (LambdaExpression)funObject.value;
				Value.recycle(funObject, context);
				List<Object> boundRualParameters = null;
				if (this.arguments != null) {
					Value boundParamArray = this.arguments.compute(context);
					if (boundParamArray != null && boundParamArray.value instanceof List) {
						// The arguments evaluate to a list, which bindArray turns into the
						// lambda's actual parameters; with no arguments an empty list is passed.
						boundRualParameters = ContextCapturedLambda.bindArray(context, (List<Expression>) boundParamArray.value);
					}
					Value.recycle(boundParamArray, context);
				}
				// A fresh chain node is pushed for the lambda call itself just before invoking it.
				if (eventChainNode != null) {
					eventChainNode = new EventChainNode(oldChainNode);
					context.setChainNode(eventChainNode);
				}
				Value result = lambdaExpression.invoke(context, nameNode.name, boundRualParameters == null ? Collections.emptyList() : boundRualParameters);
				if (eventChainNode != null) {
					context.popChainNode();
					ExpressionContext.getGlobalListener().linkNode(eventChainNode, nameNode.toString(), "call", result, null, this.arguments);
				}
				return result;
			}

			// 从根数据的模板函数中查找
			data = context.getData();
			if (data instanceof TemplateFunctionProvider) {
				LambdaExpression functionExpression = ((TemplateFunctionProvider) data).getTemplateFunction(nameNode.name);
				if (functionExpression != null) {
					List<Object> boundRualParameters = null;
					if (this.arguments != null) {
						Value boundParamArray = this.arguments.compute(context);
						if (boundParamArray != null && boundParamArray.value instanceof List) {
							boundRualParameters = ContextCapturedLambda.bindArray(context, (List<Expression>) boundParamArray.value);
						}
						Value.recycle(boundParamArray, context);
					}
					return functionExpression.invoke(context, nameNode.name, boundRualParameters == null ? Collections.emptyList() : boundRualParameters);
				}
			}

			// 从注册中查找
			ExpressionFunction functionExpression = GlobalFunctionRegistry.getInstance().getFunction(nameNode.name);
			if (functionExpression != null) {
				Value result = functionExpression.apply(context, data, this.arguments);
				if (eventChainNode != null) {
					ExpressionContext.getGlobalListener().linkNode(eventChainNode, nameNode.toString(), "call", result, null, this.arguments);
					context.popChainNode();
				}
				return result;
			}
		}


		// 检查内建函数
		if (!context.isTrackingEnabled()) {
			// Built-ins are skipped while tracking is enabled, so conversion names then reach the
			// executor.
			ExpressionFunction builtinFunction = context.getLevel() > 1 ? BUILTIN_FUNCTIONS_NO_LENGTH.get(nameNode.name) : BUILTIN_FUNCTIONS.get(nameNode.name);
			if (builtinFunction != null) {
				Value result = builtinFunction.apply(context, data, this.arguments);
				if (eventChainNode != null) {
					ExpressionContext.getGlobalListener().linkNode(eventChainNode, nameNode.toString(), "call", result, null, this.arguments);
					context.popChainNode();
				}
				return result;
			}
		}

		if (data != null) {
			String factoryKey = null;
			// A string stored under this context key selects a named executor factory; otherwise
			// the default factory is used.
			Value key = context.getValue("_$$_func_exec_factory_key_$$_");
			if (key != null && key.value instanceof String) {
				factoryKey = (String) key.value;
			}
			FunctionExecutorFactory executorFactory;
			if (!TextUtils.isEmpty(factoryKey)) {
				executorFactory = FunctionExecutorManager.getInstance().getFactory(factoryKey);
			} else {
				executorFactory = FunctionExecutorManager.getInstance().getDefaultFactory();
			}
			if (executorFactory != null) {
				FunctionExecutor executor = executorFactory.createExecutor(context, data);
				if (executor != null) {
					Value result;
					// In tracking mode, an executor that reports itself disabled is called with
					// its own default context instead of the current one.
					if (context.isTrackingEnabled() && !executor.isEnabled()) {
						// 追踪模式下使用临时上下文
						result = executor.callWithDefaultContext(nameNode.name, fieldAccess, arguments);
					} else {
						// 正常情况下使用当前上下文
						result = executor.call(context, data, nameNode.name, fieldAccess, arguments);
					}
					if (eventChainNode != null) {
						ExpressionContext.getGlobalListener().linkNode(eventChainNode, nameNode.name, "call", result, null, this.arguments);
						context.popChainNode();
					}
					return result;
				}
			}
			if (eventChainNode != null) {
				ExpressionContext.getGlobalListener().linkNode(eventChainNode, nameNode.name, "call", null, null, this.arguments);
				context.popChainNode();
			}
			// When no executor is available, the result is a typed null.
			return Value.ofTyped(null, Object.class, context);
		}
		if (eventChainNode != null) {
			ExpressionContext.getGlobalListener().linkNode(eventChainNode, nameNode.name, "call", null, null, this.arguments);
			context.popChainNode();
		}
		// Reached only with null data: a field access named count yields 0, and any other member
		// yields a typed null.
		if (this.fieldAccess && "count".equals(this.nameNode.name)) {
			// count字段缺省作为0处理
			return Value.ofTyped(0, int.class, context);
		}
		return Value.ofTyped(null, Object.class, context);
	}

	@Override
	protected String getExpressionName() {
		// Calls display as Function[name], field reads as Exp#Fields#name.
		if (!fieldAccess) {
			return "Function[" + nameNode + "]";
		}
		return "Exp" + "#Fields#" + nameNode;
	}

    @Override
    protected boolean isTraceable() {
		// Double-checked under a class-wide lock; the volatile field makes the stored result
		// visible to other threads.
		if (traceableCache == null) {
			synchronized (FunctionExpressionNode.class) {
				if (traceableCache == null) {
					traceableCache =
							"__preS".equals(nameNode.name)
									|| "__assign".equals(nameNode.name)
									|| "__declare".equals(nameNode.name);
				}
			}
		}
        return traceableCache;
    }

	@Override
	public String toString() {
		// Renders as f(args), a.b or a.f(args); with no name, the result is "(null)" or null.
		if (this.target == null) {
			if (this.nameNode != null) {
				return String.format("%s(%s)", this.nameNode, this.arguments);
			}
			return "(null)";
		} else if (this.nameNode != null){
			if (this.fieldAccess) {
				return String.format("%s.%s", this.target, this.nameNode);
			} else {
				return String.format("%s.%s(%s)", this.target, this.nameNode, this.arguments);
			}
		}
		return null;
	}

    @Override
    public Object createDefault(ExpressionContext compute) {
        // Supplied as the default when resolve finds a missing map entry on a path through this
        // node.
        return new TemplateObject();
    }

	@Override
	public String getName2() {
		// Only field access on a plain identifier has a name: a.b gives a, while calls and other
		// targets give null.
		if (!fieldAccess) return null;
		return target instanceof IdentifierExpression ? ((IdentifierExpression) target).name : null;
	}
}
