/*
 * Turns expression source text into an Expression tree with a recursive-descent parser whose call
 * chain encodes precedence. The levels run from conditional down through ||, &&, equality,
 * relational, additive, multiplicative, unary and postfix to primary terms. All rules share one
 * Tokenizer: they peek at ErrorInfo tokens and consume them through matchOperator or advance. A
 * rule signals failure by returning null, sometimes leaving a reason in errorMessage. The static
 * parse method drives one parse, checks the tokenizer's own error and any leftover tokens, then
 * throws or logs depending on the process-wide throwOnError flag.
 */
package com.lorrezo.android.mist.core.expression;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressionParser {

    /**
     * The single token stream for this parser, created once by withSource and read by every rule.
     */
    Tokenizer tokens;
    /**
     * Failure reason left by the rules. Later assignments may overwrite earlier ones except where
     * a rule checks for null first, and parse reads it afterwards.
     */
    String errorMessage;
    /**
     * Static, so it switches failure handling for every parse in the process: true throws a
     * RuntimeException, false only logs.
     */
    private static boolean throwOnError;

    public static void setThrowOnError(boolean throwOnError) {
        ExpressionParser.throwOnError = throwOnError;
    }

    /**
     * Only the first call creates the tokenizer; later calls keep the original source.
     */
    public ExpressionParser withSource(String source) {
        if (tokens == null) {
            tokens = new Tokenizer(source);
        }
        return this;
    }

    /**
     * Peeks without consuming, so offset 1 looks one token past the current one. A missing token,
     * or a non-operator token with the same text, does not match.
     */
    boolean isOperatorAt(String operator, int offset) {
        ErrorInfo tok = tokens.peekAt(offset);
        // token type 4: operator
        return tok != null && tok.position == 4 && operator.equals(tok.message);
    }

    boolean matches(String operator) {
        return isOperatorAt(operator, 0);
    }

    /**
     * Consumes the token only on a match and maps its text to an Operator. On no match the stream
     * is untouched, which lets callers try several operators in turn.
     */
    Operator matchOperator(String operator) {
        if (matches(operator)) {
            return Operator.fromSymbol(tokens.advance().message);
        }
        return null;
    }

    /**
     * parse string to ExpressionNode.
     *
     * @param expression expression string
     * @return expression
     */
    public static Expression parse(String expression) {
        // Null or empty text is rejected with IllegalArgumentException regardless of throwOnError.
        if (TextUtils.isEmpty(expression)) {
            throw new IllegalArgumentException("empty expression.");
        }
        ExpressionParser parser = new ExpressionParser().withSource(expression);
        Expression expr = null;
        // Any exception from the rules ends the parse here, with the source text in the message.
        try {
            expr = parser.parseExpression();
        } catch (Throwable t) {
            String msg = "error occur while parse expression: '" + expression + "'.";
            if(throwOnError) {
                throw new RuntimeException(msg, t);
            }
            ExpressionContext.getLogger().log(Log.ERROR, msg, t);
            return null;
        }

        ErrorInfo tok;
        Tokenizer strm = parser.tokens;
        // A tokenizer error discards whatever tree was built.
        if (strm.error != null) {
            parser.errorMessage = strm.error;
            expr = null;
        }
        // A token left after the top rule means the input was not fully consumed, and the wording
        // depends on whether a tree was built. For example, 'a b' parses 'a' and reports redundant
        // token 'b'.
        if ((tok = strm.peek()) != null) {
            String text = parser.tokenText(tok);
            if (expr != null) {
                parser.errorMessage = String.format("parse expression failure with redundant token '%s'", text);
            } else {
                parser.errorMessage = String.format("unexpected token '%s'", text);
            }
        }
        // A null tree with no recorded reason gets a generic message naming the leftover token, or
        // else the tokenizer's token field.
        if (parser.errorMessage == null && expr == null) {
            parser.errorMessage = String.format(
                    "expression failure near token '%s'",
                    parser.tokenText(tok != null ? tok : strm.token));
        }

        // Without throwOnError the message is only logged, and expr is returned as it stands here.
        if(parser.errorMessage != null) {
            String msg = "error occur while parse expression:"+parser.errorMessage+" code:'"+expression+"'.";
            if(throwOnError) {
                throw new RuntimeException(msg);
            } else {
                ExpressionContext.getLogger().log(Log.ERROR, msg, null);
            }
        }
        return expr;
    }

    String tokenText(ErrorInfo tok) {
        // range.end is used as a length, not an end offset, so a token with start 4 and end 3
        // yields source characters 4 to 6.
        return tok != null ? tokens.source.substring(tok.range.start, tok.range.start + tok.range.end) : null;

    }


    /**
     * Top rule; nested rules call it for sub-expressions inside brackets, argument lists, map
     * entries and lambda bodies.
     */
    Expression parseExpression() {
        Expression exp = parseConditional();

        return exp;
    }

    /**
     * conditional_expression ::= logical_or_expression | logical_or_expression ? conditional_expression : conditional_expression
     * @return expression
     */
    Expression parseConditional() {
        // The condition is an || chain, so '?' binds looser than every binary operator.
        Expression testExp = parseOr();

        if (testExp == null) {
            return null;
        } else if (matchOperator("?") != null) {
            Expression expLeft = null, expRight = null;
            // When ':' directly follows '?', the middle branch stays null, so 'a ?: b' is accepted
            // with a null true branch.
            if (matchOperator(":") == null) {
                // The middle branch is a full expression, while the else branch below recurses
                // into parseConditional. This makes 'a ? b : c ? d : e' group as 'a ? b : (c ? d :
                // e)'.
                expLeft = parseExpression();
                if (expLeft == null) {
                    return null;
                } else if (matchOperator(":") == null) {
                    return null;
                }
            }
            expRight = parseConditional();
            if (expRight == null) {
                return null;
            }
            return new ConditionalExpression(testExp, expLeft, expRight);
        }
        return testExp;
    }

    /**
     * primary_expression ::= Literal
             | function_expression
             | '(' expression (',' expression)* ')'
             | lambda_expression
             | array_literal  '[' arguments ']'
             | map_literal
    */
    Expression parsePrimary() {
        // Literals are tried first, so 'null', 'nil', 'true' and 'false' are taken as literals
        // before the identifier rule.
        Expression expr = parseLiteral();
        if (expr != null) {
            return expr;
        }

        //(a, b) ---> CommaExpression <---> lambda_expression
        Operator token = matchOperator("(");
        if (token != null) {
            List<Expression> subExps = new ArrayList<Expression>();

            // '()' skips this block and leaves subExps empty. Each further ',' adds another
            // sub-expression, which is null if its rule failed.
            if (!")".equals(tokens.peek().message)) {
                expr = parseExpression();
                subExps.add(expr);
                while (",".equals(tokens.peek().message)) {
                    tokens.advance();
                    expr = parseExpression();
                    subExps.add(expr);
                }
            }
            // A missing ')' fails even when sub-expressions were parsed.
            if (matchOperator(")") == null) {
                errorMessage = "error ')'";
                return null;
            }
            ErrorInfo tok = tokens.peek();
            // The text '->' after ')' turns the group into a lambda, so '(a, b) -> a + b' gets
            // parameters [a, b]. Any element that is not an identifier, as in '(1) -> x', fails.
            if (tok != null && "->".equals(tok.message)) {
                boolean allValidate = true;
                List<String> params = new ArrayList<String>();
                for (Expression item : subExps) {
                    if (!(item instanceof IdentifierExpression)) {
                        allValidate = false;
                        break;
                    }
                    params.add(((IdentifierExpression) item).name);
                }
                if (!allValidate) {
                    if (errorMessage == null) {
                        errorMessage = "unexpected '->'";
                    }
                    return null;
                }
                tokens.advance(); //advance ->
                Expression lambdaBody = parseExpression();
                if (params.isEmpty()) {
                    // '() -> x' gets an immutable empty parameter list.
                    params = Collections.emptyList();
                }
                return new LambdaExpression(params, lambdaBody);
            }

            // Two or more elements form a comma expression; a single element was only
            // parenthesised and is returned unwrapped.
            if (subExps.size() > 1) {
                return new CommaExpression(subExps);
            } else if (expr != null) {
                return expr;
            } else if (errorMessage == null) {
                // no result yet: go on with the identifier rule below
                errorMessage = "unexpected ')'";
            }
        } else {
            //Values are filled between '[' ']', as a JavaScript Array/List. Eg. result = [ 1, 2, 'Test String']
            if (matchOperator("[") != null) {
                // An empty '[]' succeeds because parseArguments tolerates a missing first element.
                ListExpression arrayArguments = parseArguments();
                if (arrayArguments == null) {
                    return null;
                } else if (matchOperator("]") == null) {
                    errorMessage = "error ']'";
                    return null;
                }
                return new ArrayExpressionNode(arrayArguments);
            }

            //Map creation. eg.result = {1: 'first value', 2: 'second value'}
            if (matchOperator("{") != null) {
                // '{}' gives an empty map, because parseMapLiteral returns it when no key is
                // found.
                KeyValueExpression mapExpr = parseMapLiteral();
                if (mapExpr == null) {
                    return null;
                } else if (matchOperator("}") == null) {
                    errorMessage = "error '}'";
                    return null;
                }
                return new ObjectExpression(mapExpr);
            }


            // A word followed by '->' is a single-parameter lambda such as 'x -> x * 2'. This
            // look-ahead must run before the identifier rule consumes the word.
            if (isOperatorAt("->", 1)) {
                return parseLambda();
            }
        }

        IdentifierExpression inputName = parseIdentifier();
        if (inputName != null) {
            // A call written directly on a name, like 'max(a, b)', has no owner, so null is passed
            // as the first node. 'f()' gets an empty argument list.
            if (matchOperator("(") != null) {
                ListExpression arrayArguments = parseArguments();
                if (arrayArguments == null) {
                    return null;
                } else if (matchOperator(")") == null) {
                    errorMessage = "error ')'";
                    return null;
                }

                ArrayExpressionNode argsNode = new ArrayExpressionNode(arrayArguments);
                return new FunctionExpressionNode(null, inputName, argsNode);
            }
            return inputName;
        }

        return null;
    }

    /**
     * literal ::= number_literal
             | string_literal
             | 'nil'
             | 'null'
             | 'true'
             | 'false'
     */
    LiteralExpression parseLiteral() {
        ErrorInfo token = tokens.peek();
        if (token == null) {
            return null;
        }
        // position holds the token type here: 1 string, 2 number, 3 word.
        int type = token.position;
        String text;
        switch (type) {
            case 1://string_literal
                tokens.advance();
                return ExpressionFactory.cachedValue(token.message, String.class);
            case 2: { //number_literal
                text = tokens.advance().message;
                Class numberType;
                Number number;
                // Numeric text picks its type from its form. An 'f' suffix parses as float and
                // widens to double, a 'd' suffix or a '.' gives double, and anything else parses
                // as long and narrows to int when it fits. So '1.5f' becomes Double 1.5, '42'
                // Integer and '3000000000' Long. Unparseable text falls back to zero.
                if (TextUtils.isEmpty(text)) {
                    numberType = int.class;
                    number = 0;
                } else if (text.endsWith("f")) {
                    numberType = double.class;
                    try {
                        number = (double) Float.parseFloat(text.substring(0, text.length() - 1));
                    } catch (Throwable e) {
                        number = 0.0F;
                    }
                } else if (text.endsWith("d")) {
                    numberType = double.class;
                    try {
                        number = Double.parseDouble(text.substring(0, text.length() - 1));
                    } catch (Throwable e) {
                        number = 0.0;
                    }
                } else if (text.contains(".")) {
                    numberType = double.class;
                    try {
                        number = Double.parseDouble(text);
                    } catch (Throwable e) {
                        number = 0.0;
                    }
                } else {
                    try {
                        long parsed = Long.parseLong(text);
                        // use int when the value fits
                        if (parsed == Long.valueOf(parsed).intValue()) {
                            numberType = int.class;
                            number = (int) parsed;
                        } else {
                            number = parsed;
                            numberType = long.class;
                        }
                    } catch (Throwable e) {
                        numberType = int.class;
                        number = 0;
                    }
                }
                // Only int, long and double are chosen above, so each numeric literal becomes an
                // Integer, Long or Double value.
                if (numberType == long.class) {
                    return ExpressionFactory.cachedValue(number, Long.class);
                }
                if (numberType == int.class) {
                    return ExpressionFactory.cachedValue(number, Integer.class);
                }
                if (numberType != double.class && numberType != float.class) {
                    return ExpressionFactory.cachedValue(number, numberType);
                }
                return ExpressionFactory.cachedValue(number, Double.class);
            }
            case 3://'nil|null' 'true' 'false'
                text = token.message;
                if ("nil".equals(text) || "null".equals(text)) {
                    tokens.advance();
                    return ExpressionFactory.NULL_VALUE;
                } else if ("true".equals(text)) {
                    tokens.advance();
                    return ExpressionFactory.TRUE_VALUE;
                } else if ("false".equals(text)) {
                    tokens.advance();
                    return ExpressionFactory.FALSE_VALUE;
                }
            // Also reached by a word other than the four keywords, which stays unconsumed so
            // parseIdentifier can take it.
            default:
                return null;
        }
    }

    IdentifierExpression parseIdentifier() {
        ErrorInfo tok = tokens.peek();
        // token type 3: word
        if (tok != null && tok.position == 3 && !"true".equals(tok.message) && !"false".equals(tok.message)) {
            // Only 'true' and 'false' are refused. Other word tokens, including 'null', become
            // identifiers when this rule is reached, as after a '.'.
            return ExpressionFactory.stringNode(tokens.advance().message);
        }
        return null;
    }

    /**
     * expression (',' expression)*
     */
    ListExpression parseArguments() {
        // The first argument is optional, so an empty list is valid. After each ',' an expression
        // is required, so 'f(a,)' fails with null.
        ListExpression argumentList = new ListExpression();
        Expression expr = parseExpression();
        if (expr != null) {
            argumentList.addElement(expr);
        }
        return parseArgumentsTail(argumentList);
    }

    ListExpression parseArgumentsTail(ListExpression argumentList) {
        // Each call handles one ',' and returns the same list instance, which grows in source
        // order.
        Operator token = matchOperator(",");
        if (token != null) {
            Expression expr = parseExpression();
            if (expr != null) {
                argumentList.addElement(expr);
            } else {
                return null;
            }
            return parseArgumentsTail(argumentList);
        }
        return argumentList;
    }

    /**
     map ::= '{' map_literal '}'
     map_literal ::= expression ':' expression

     example:
     {exp: 'a SQL expression.', 'insertBatchSize':100, descriptor : 'DES', field2: 'Reference Field'}
     */
    KeyValueExpression parseMapLiteral() {
        // Keys are full expressions, not just names, so '{1: x, k: v}' is allowed; entries are put
        // in source order.
        KeyValueExpression mapBeanExpr = new KeyValueExpression();
        Expression key = parseExpression();
        // No key means '{}', which returns the empty map rather than failing.
        if (key == null) {
            return mapBeanExpr;
        } else if (matchOperator(":") == null) {
            errorMessage = "error ':'";
            return null;
        }
        Expression value = parseExpression();
        if (value == null) {
            return null;
        } else {
            mapBeanExpr.entries.put(key, value);
        }
        return parseMapEntriesTail(mapBeanExpr);
    }

    KeyValueExpression parseMapEntriesTail(KeyValueExpression mapBeanExpr) {
        if (matchOperator(",") != null) {
            Expression key = parseExpression();
            // A missing key after ',' ends the map, so a trailing comma as in '{a: 1,}' is
            // accepted.
            if (key == null) {
                return mapBeanExpr;
            } else if (matchOperator(":") == null) {
                errorMessage = "error ':'";
                return null;
            }
            Expression value = parseExpression();
            if (value != null) {
                mapBeanExpr.entries.put(key, value);
            } else {
                return null;
            }
            return parseMapEntriesTail(mapBeanExpr);
        }
        return mapBeanExpr;
    }

    LambdaExpression parseLambda() {
        //left must be a identifier
        IdentifierExpression left = parseIdentifier();
        if (left == null) {
            errorMessage = "identifier is required before '->'";
            return null;
        } else if (matchOperator("->") == null) {
            errorMessage = "error '->'";
            return null;
        }
        // The body is a full expression, so 'x -> a ? b : c' takes the whole conditional as its
        // body.
        Expression right = parseExpression();
        if (right == null) {
            errorMessage = "expression is required after '->'";
            return null;
        }

        return new LambdaExpression(Collections.singletonList(left.name), right);
    }


    /**
     * logical_or_expression ::= logical_and_expression ||  logical_and_expression
     * ++ logical_and_expression
     */
    Expression parseOr() {
        // Each binary level follows one pattern: parse an operand at the next tighter level, then
        // let the tail fold in further operators.
        Expression expr = parseAnd();
        if (expr == null) {
            return null;
        }
        return parseOrTail(expr);
    }

    /**
     * logical_or_expression ::= logical_and_expression ||  logical_and_expression
     * ++ logical_and_expression
     */
    Expression parseOrTail(Expression expr) {
        // Folding into expr before recursing makes the operator left-associative, so 'a || b || c'
        // becomes '(a || b) || c'.
        Operator token = matchOperator("||");
        if (token != null) {
            Expression rightExpr = parseAnd();
            if (rightExpr == null) {
                return null;
            }
            expr = new BinaryExpressionNode(token, expr, rightExpr);
            return parseOrTail(expr);
        }
        return expr;
    }

    /**
     * logical_and_expression ::= equality_expression && equality_expression
     * ++ equality_expression
     */
    Expression parseAnd() {
        Expression expr = parseEquality();
        if (expr == null) {
            return null;
        }
        return parseAndTail(expr);
    }

    /**
     * logical_and_expression ::= equality_expression && equality_expression
     * ++ equality_expression
     */
    Expression parseAndTail(Expression expr) {
        // Same left-to-right folding as the || tail, with equality expressions as operands, so &&
        // binds tighter than ||.
        Operator token = matchOperator("&&");
        if (token != null) {
            Expression rightExpr = parseEquality();
            if (rightExpr == null) {
                return null;
            }
            expr = new BinaryExpressionNode(token, expr, rightExpr);
            return parseAndTail(expr);
        }
        return expr;
    }

    /**
     * equality_expression ::= relational_expression == relational_expression
     *                 | relational_expression === relational_expression
     *                 | relational_expression != relational_expression
     *                 | relational_expression !== relational_expression
     *                ++ relational_expression
     */
    Expression parseEquality() {
        Expression expr = parseRelational();
        if (expr == null) {
            return null;
        }
        return parseEqualityTail(expr);
    }

    /**
     * equality_expression ::= relational_expression == relational_expression
     *                 | relational_expression === relational_expression
     *                 | relational_expression != relational_expression
     *                 | relational_expression !== relational_expression
     *                ++ relational_expression
     */
    Expression parseEqualityTail(Expression expr) {
        // Each tried operator either consumes its token or leaves the stream untouched, so exactly
        // one operator token is taken before rightExpr.
        Operator token = matchOperator("===");
        Operator token2;
        if (token != null) {
            token2 = token;
        } else if ((token2 = matchOperator("==")) != null) {
        } else if ((token2 = matchOperator("!==")) != null) {
        } else if ((token2 = matchOperator("!=")) != null) {
        } else {
            return expr;
        }

        // Operands are relational expressions, so 'a < b == c' groups as '(a < b) == c'.
        Expression rightExpr = parseRelational();
        if (rightExpr == null) {
            return null;
        }
        expr = new BinaryExpressionNode(token2, expr, rightExpr);
        return parseEqualityTail(expr);
    }

    /**
     * relational_expression ::= additive_expression < additive_expression
     *                   | additive_expression > additive_expression
     *                   | additive_expression <= additive_expression
     *                   | additive_expression >= additive_expression
     *                  ++ additive_expression
     */
    Expression parseRelational() {
        Expression expr = parseAdditive();
        if (expr == null) {
            return null;
        }
        return parseRelationalTail(expr);
    }

    /**
     * relational_expression ::= additive_expression < additive_expression
     *                   | additive_expression > additive_expression
     *                   | additive_expression <= additive_expression
     *                   | additive_expression >= additive_expression
     *                  ++ additive_expression
     */
    Expression parseRelationalTail(Expression expr) {
        Operator token2 = matchOperator("<");
        Operator token = token2;
        if (token2 != null) {
            token2 = token;
        } else if ((token2 = matchOperator(">")) != null) {
        } else if ((token2 = matchOperator("<=")) != null) {
        } else if ((token2 = matchOperator(">=")) != null) {
        } else {
            return expr;
        }
        // Operands are additive, so 'a + 1 > b' compares the sum.
        Expression rightExpr = parseAdditive();
        if (rightExpr == null) {
            return null;
        }
        expr = new BinaryExpressionNode(token2, expr, rightExpr);
        return parseRelationalTail(expr);
    }

    /**
     * additive_expression ::= multiplicative_expression + multiplicative_expression
     *                 | multiplicative_expression - multiplicative_expression
     *                 ++ multiplicative_expression
     */
    Expression parseAdditive() {
        Expression expr = parseMultiplicative();
        if (expr == null) {
            return null;
        }
        return parseAdditiveTail(expr);
    }

    /**
     * additive_expression ::= multiplicative_expression + multiplicative_expression
     *                 | multiplicative_expression - multiplicative_expression
     *                 ++ multiplicative_expression
     */
    Expression parseAdditiveTail(Expression expr) {
        Operator token = matchOperator("+");
        Operator token2;
        if (token != null) {
            token2 = token;
        } else if ((token2 = matchOperator("-")) != null) {
        } else {
            return expr;
        }

        // Each step wraps the accumulated left side, so 'a - b + c' folds as '(a - b) + c'.
        Expression rightExpr = parseMultiplicative();
        if (rightExpr == null) {
            return null;
        }
        expr = new BinaryExpressionNode(token2, expr, rightExpr);
        return parseAdditiveTail(expr);
    }

    /**
     * multiplicative_expression ::= unary_expression * unary_expression
             | unary_expression / unary_expression
             | unary_expression % unary_expression
            ++ unary_expression
     */
    Expression parseMultiplicative() {
        Expression expr = parseUnary();
        if (expr == null) {
            return null;
        }
        return parseMultiplicativeTail(expr);
    }

    /**
     * multiplicative_expression ::= unary_expression * unary_expression
     |               | unary_expression / unary_expression
     |                | unary_expression % unary_expression
     |               ++ unary_expression
     */
    Expression parseMultiplicativeTail(Expression expr) {
        Operator token = matchOperator("*");
        Operator token2;
        if (token != null) {
            token2 = token;
        } else if ((token2 = matchOperator("/")) != null) {
        } else if ((token2 = matchOperator("%")) != null) {
        } else {
            return expr;
        }

        // Operands are unary expressions, so '-a * b' is '(-a) * b'.
        Expression rightExpr = parseUnary();
        if (rightExpr == null) {
            return null;
        }
        expr = new BinaryExpressionNode(token2, expr, rightExpr);
        return parseMultiplicativeTail(expr);
    }

    /**
     * unary_expression ::= + unary_expression
     *            | - unary_expression
     *            | ! unary_expression
     *            | postfix
     */
    Expression parseUnary() {
        // Prefix operators recurse, so a chain such as '! -x' nests two UnaryExpressions. The node
        // stores only the operator symbol.
        Operator op = parseUnaryOperator();
        if (op != null) {
            Expression expr = parseUnary();
            if (expr == null) {
                return null;
            }
            return new UnaryExpression(op.symbol, expr);
        } else {
            return parsePostfix();
        }
    }

    /**
     * Tries '!', then '+', then '-'; each failed match leaves the stream untouched.
     */
    Operator parseUnaryOperator() {
        Operator token = matchOperator("!");
        if (token != null) {
            return token;
        }
        token = matchOperator("+");
        if (token != null) {
            return token;
        }
        return matchOperator("-");
    }

    /**
     * postfix ::= primary_expression | postfix_tail[ postfix ]
     */
    Expression parsePostfix() {
        // Postfix suffixes attach only to primary terms, so they bind tighter than any prefix
        // operator: '-a.b' negates 'a.b'.
        Expression expr = parsePrimary();
        if (expr == null) {
            return null;
        }
        return parsePostfixTail(expr);
    }

    /**
     * postfix_tail ::= function
     *              | '[' expression ']'
     *              | '.' identifier
     */
    Expression parsePostfixTail(Expression expr) {
        // Indexing becomes a binary node whose operator is '[', with the container on the left and
        // the index on the right.
        Operator token = matchOperator("[");
        if (token != null) {
            Expression index = parseExpression();
            if (index == null) {
                return null;
            } else if (matchOperator("]") == null) {
                errorMessage = "error ']'";
                return null;
            }
            expr = new BinaryExpressionNode(token, expr, index);
            return parsePostfixTail(expr);
        }
        // '.' must be followed by an identifier. 'a.b' becomes a member reference, and 'a.b(x)'
        // becomes a call with owner 'a'.
        if (matchOperator(".") != null) {
            IdentifierExpression idExpr = parseIdentifier();
            if (idExpr == null) {
                return null;
            }
            if (matchOperator("(") != null) {
                ListExpression arrayArguments = parseArguments();
                if (matchOperator(")") == null) {
                    errorMessage = "error ')'";
                    return null;
                }
                expr = new FunctionExpressionNode(expr, idExpr, arrayArguments);
            } else {
                expr = new FunctionExpressionNode(expr, idExpr);
            }
            // Recursing after each suffix lets chains such as 'a.b[0].c()' build outward from the
            // left.
            return parsePostfixTail(expr);
        }
        return expr;
    }
}
