// Stand-in for the Lancet AOP library's Scope (me.ele:lancet-base, not served).
package me.ele.lancet.base;

public enum Scope {
    SELF, DIRECT, ALL, LEAF, ALL_CHILDREN
}
