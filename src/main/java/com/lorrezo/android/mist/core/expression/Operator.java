/*
 * Defines the expression language's operators as shared constants and maps source text to them.
 * Arithmetic, comparison and logical operators, plus "[", carry distinct priorities from 70 to 83.
 * Punctuation is built through the one-argument constructor and gets priority 0. fromSymbol hands
 * back these same instances, so identity comparison against the constants works, and it returns
 * null for unknown text.
 */
package com.lorrezo.android.mist.core.expression;

/**
 * 
 * operator
 */
public class Operator {
    final String        symbol;
    /**
     * Zero for operators made with the symbol-only constructor; the operators with priorities each
     * have their own value.
     */
    public final int    priority;

    static final Operator ADD                = new Operator("+", 70);
    static final Operator SUBTRACT           = new Operator("-", 71);
    static final Operator MULTIPLY           = new Operator("*", 72);
    static final Operator DIVIDE             = new Operator("/", 73);
    static final Operator MODULO             = new Operator("%", 74);
    static final Operator EQUAL              = new Operator("==", 75);
    static final Operator NOT_EQUAL_STRICT   = new Operator("!==", 76);
    static final Operator GREATER            = new Operator(">", 77);
    static final Operator GREATER_EQUAL      = new Operator(">=", 78);
    static final Operator LESS               = new Operator("<", 79);
    static final Operator LESS_EQUAL         = new Operator("<=", 80);
    static final Operator AND                = new Operator("&&", 81);
    static final Operator OR                 = new Operator("||", 82);
    static final Operator BRACKET_OPEN       = new Operator("[", 83);
    static final Operator QUESTION           = new Operator("?");
    static final Operator COLON              = new Operator(":");
    static final Operator NOT                = new Operator("!");
    static final Operator DOT                = new Operator(".");
    static final Operator BRACKET_CLOSE      = new Operator("]");
    static final Operator PAREN_OPEN         = new Operator("(");
    static final Operator PAREN_CLOSE        = new Operator(")");
    static final Operator COMMA              = new Operator(",");
    static final Operator BRACE_OPEN         = new Operator("{");
    static final Operator BRACE_CLOSE        = new Operator("}");
    static final Operator ARROW              = new Operator("->");

    public Operator(String symbol) {
        this(symbol, 0);
    }

    /**
     * Accepts the tokens the Tokenizer emits for operators and folds some spellings onto a single
     * constant.
     */
    static Operator fromSymbol(String symbol) {
        switch (symbol) {
            case "+":
                return ADD;
            case "-":
                return SUBTRACT;
            case "*":
                return MULTIPLY;
            case "/":
                return DIVIDE;
            case "%":
                return MODULO;
            case "!==":
            // "!=" and "!==" both map to NOT_EQUAL_STRICT, and "==" and "===" both map to EQUAL,
            // so loose and strict spellings are not told apart.
            case "!=":
                return NOT_EQUAL_STRICT;
            case "==":
            case "===":
                return EQUAL;
            case ">":
                return GREATER;
            case ">=":
                return GREATER_EQUAL;
            case "<":
                return LESS;
            case "<=":
                return LESS_EQUAL;
            case "&&":
                return AND;
            case "||":
                return OR;
            case "[":
                return BRACKET_OPEN;
            case "?":
                return QUESTION;
            case ":":
                return COLON;
            case "!":
                return NOT;
            case ".":
                return DOT;
            case "]":
                return BRACKET_CLOSE;
            case "(":
                return PAREN_OPEN;
            case ")":
                return PAREN_CLOSE;
            case ",":
                return COMMA;
            case "{":
                return BRACE_OPEN;
            case "}":
                return BRACE_CLOSE;
            case "->":
                return ARROW;
            // Single "&", "=" or "|", which the Tokenizer gives type 0, land here, as does any
            // other unknown text, and yield null.
            default: {
                return null;
            }
        }
    }

    public Operator(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
