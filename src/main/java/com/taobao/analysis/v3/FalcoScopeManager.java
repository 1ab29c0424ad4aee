/*
 * Extends the base scope manager with Falco-typed activation and lookup, beside overrides of the
 * generic activate and activeSpan signatures.
 */
package com.taobao.analysis.v3;

import com.taobao.opentracing.api.Scope;
import com.taobao.opentracing.api.ScopeManager;
import com.taobao.opentracing.api.Span;

public interface FalcoScopeManager extends ScopeManager {

    FalcoScope activate(FalcoSpan span);

    FalcoScope activateSpan(Span span);

    @Override
    Scope activate(Span span);

    FalcoSpan activeFalcoSpan();

    @Override
    Span activeSpan();

}
