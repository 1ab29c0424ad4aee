/*
 * Pairs an OperatorType with a negated flag; the constructor sets both public fields.
 */
package me.ele.hb.alsc_universal_cep;

/**
 * 操作符规格
 */
public class OperatorSpec {
    public OperatorType operatorType;
    public boolean negated;

    public OperatorSpec(OperatorType operatorType, boolean negated) {
        this.operatorType = operatorType;
        this.negated = negated;
    }

}
