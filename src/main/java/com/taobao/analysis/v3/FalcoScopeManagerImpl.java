/*
 * Routes both generic and Falco-typed activation into a new FalcoScopeImpl bound to this manager.
 * Active-span lookup goes the other way: the generic activeSpan delegates to activeFalcoSpan,
 * which reads the base manager's state.
 */
package com.taobao.analysis.v3;

import com.taobao.opentracing.api.Scope;
import com.taobao.opentracing.api.Span;
import com.taobao.opentracing.impl.OTScopeManager;

class FalcoScopeManagerImpl extends OTScopeManager implements FalcoScopeManager {

    // Delegates to the Falco-typed variant so a FalcoScopeImpl is created
    @Override
    public Scope activate(Span span) {
        return activateSpan(span);
    }

    @Override
    public Span activeSpan() {
        return activeFalcoSpan();
    }

    @Override
    public FalcoScope activate(FalcoSpan span) {
        return new FalcoScopeImpl( this,span);
    }

    @Override
    public FalcoSpan activeFalcoSpan() {
        // A null active span passes the cast, but an active span that is not a FalcoSpan throws
        // ClassCastException.
        return (FalcoSpan)super.activeSpan();
    }

    @Override
    public FalcoScope activateSpan(Span span) {
        return new FalcoScopeImpl( this,span);
    }

}
