/*
 * Records the variable names pushed into an ExpressionContext and chains scopes through
 * context.callInfo. enter makes this scope current and remembers the previous one. exit pops every
 * recorded name and restores the previous scope, so enter and exit must be paired on the same
 * context.
 */
package com.lorrezo.android.mist.core.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Variable Scope
 */
public class VariableScope {
    public String      label;

    VariableScope      parent = null;
    public final List<String> names;

    public VariableScope() {
        names = new ArrayList<>();
    }

    public void enter(ExpressionContext context) {
        if (context != null) {
            parent = context.callInfo;
            context.callInfo = this;
        }
    }

    /**
     * Duplicates are ignored, so each name is popped once on exit even if it was bound twice.
     */
    public void addName(String name) {
        if (names.contains(name)) {
            return;
        }
        names.add(name);
    }

    public void exit(ExpressionContext context) {
        if (context != null) {
            for (String name : names) {
                context.popVariable(name);
            }
            context.callInfo = parent;
        }
    }

    /**
     * The copy keeps label, parent and names, leaves room for five more names, and is not entered
     * into any context.
     */
    public VariableScope copy() {
        VariableScope s = new VariableScope(this.names.size() + 5);
        s.label = this.label;
        s.parent = this.parent;
        s.names.addAll(this.names);
        return s;
    }

    public VariableScope(int nameSize) {
        names = new ArrayList<>(nameSize);
    }
}
