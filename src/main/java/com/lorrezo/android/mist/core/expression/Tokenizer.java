package com.lorrezo.android.mist.core.expression;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Splits expression source text into tokens.
 */
public class Tokenizer {

    /**
     * Tokens already scanned by peekAt but not yet taken by advance, in source order.
     */
    LinkedList             lookahead;
    /**
     * Index of the next character to scan; it only moves forward until setSource is called again.
     */
    int                    pos;
    /**
     * Counts the newlines passed by skipWhitespace and inside block comments, starting at zero.
     */
    int                    line;
    char[]                 chars;
    String                 source;
    int                    length;

    /**
     * The token most recently returned by advance, or null after the end or an error.
     */
    ErrorInfo              token;
    /**
     * Set by scanToken when it fails; setSource does not reset it, so it can hold the message of
     * an earlier failure.
     */
    String                 error;

    Tokenizer(String source) {
        setSource(source);
    }

    /**
     * Resets position, line count and lookahead, so one instance can be pointed at new source.
     */
    void setSource(String source) {
        this.source = source;
        this.chars = source.toCharArray();
        this.length = this.source.length();
        this.pos = 0;
        this.line = 0;
        this.lookahead = new LinkedList<>();
    }

    /**
     * Index 0 is the token advance would return next. If scanning ends or fails before reaching
     * index, it returns null, and the tokens already scanned stay queued.
     */
    ErrorInfo peekAt(int index) {
        while (lookahead.size() <= index) {
            ErrorInfo token = scanToken();
            if (token == null) {
                return null;
            }
            lookahead.add(token);
        }
        return (ErrorInfo) lookahead.get(index);
    }

    /**
     * 扫描下一个token
     */
    ErrorInfo scanToken() {
        String tokenText = null;
        // 跳过空字符
        skipWhitespace();
        if (pos >= length) {
            return null;
        }
        // 记录当前位置
        int startPos = pos;
        char c = chars[pos];
        // token type: 0 other, 1 string, 2 number, 3 identifier, 4 operator
        int t = 2;

        // 标识符(identifier == [a-zA-Z_$][a-zA-Z0-9_$]*)
        if (c == '_' || Character.isLetter(c) || c == '$') {
            t = 3;
            do {
                pos++;
            } while (pos < length &&
                    ((chars[pos] == '_') || chars[pos] == '$' || Character.isLetter(chars[pos]) || Character.isDigit(chars[pos])));
            tokenText = source.substring(startPos, pos);
        }
        // 数字
        else if (Character.isDigit(c)) {
            // The anchored pattern is applied to the rest of the source. "3.5e-2" is one token,
            // but "012" matches only "0", leaving "12" as the next token, and "1." matches "1"
            // with "." left as an operator.
            Matcher m = numberPattern().matcher(source.substring(startPos));
            // match[number]+
            if (m.find()) {
                tokenText = source.substring(m.start() + startPos, m.end() + startPos);
                pos = m.end() + startPos;
            } else {
                error = "illegal number format";
                return null;
            }
        }
        // 单双引号
        else if (c == '"' || c == '\'') {
            StringBuilder output = new StringBuilder();
            boolean complete = false;
            do {
                pos++;
                if (pos >= length) {
                    break;
                }
                if (chars[pos] == '\\') {
                    // escape character
                    pos++;
                    boolean illegal = false;
                    char escapedChar = 0;
                    if (pos < length) {
                        switch (chars[pos]) {
                            case '"':
                                escapedChar = '"';
                                break;
                            case '\'':
                                escapedChar = '\'';
                                break;
                            case '\\':
                                escapedChar = '\\';
                                break;
                            case '/':
                                escapedChar = '/';
                                break;
                            case 'b':
                                escapedChar = '\b';
                                break;
                            case 'f':
                                escapedChar = '\f';
                                break;
                            case 'n':
                                escapedChar = '\n';
                                break;
                            case 'r':
                                escapedChar = '\r';
                                break;
                            case 't':
                                escapedChar = '\t';
                                break;
                            case 'u':
                                // with fewer than 4 characters left a '\0' is appended
                                if (pos + 4 < length) {
                                    String form = source.substring(pos + 1, pos + 5);
                                    Matcher m = escapePattern().matcher(form);
                                    // match 4 hex digits
                                    if (m.find()) {
                                        String substring = form.substring(m.start(), m.end());
                                        // The "0x" prefix makes Integer.decode parse the digits as
                                        // hexadecimal.
                                        escapedChar = (char) Integer.decode("0x" + substring.toLowerCase()).intValue();
                                        pos += 4;
                                    } else {
                                        error = "illegal number format";
                                        return null;
                                    }
                                }
                                break;
                            default:
                                illegal = true;
                        }
                        if (!illegal) {
                            output.append(escapedChar);
                        }
                    } else {
                        illegal = true;
                    }
                    if (illegal) {
                        error = "illegal escaped character";
                        return null;
                    }
                    // The escaped character has already been appended, so the loop skips the
                    // append at its bottom.
                    continue;
                } else {
                    if (chars[pos] == '\n') {
                        error = "unclosed string literal at end of line";
                        return null;
                    }

                    if (chars[pos] == '\t') {
                        error = "tab character in string is not allowed";
                        return null;
                    }
                    // Only the opening quote kind closes the string, so "it's" keeps its
                    // apostrophe as content.
                    if (chars[pos] == c) {
                        complete = true;
                        break;
                    }
                }
                output.append(chars[pos]);
            } while (true);
            // not meet the ending single or double quotation
            if (!complete) {
                error = "unclosed string literal at end of file";
                return null;
            }
            tokenText = output.toString();
            t = 1;
            // Moves past the closing quote. The range covers both quotes, though tokenText holds only
            // the unescaped content.
            pos++;
        }
        // 运算符
        else {
            // Each case leaves pos on the operator's last character, and the shared pos++ below
            // steps past it to set the range.
            t = 4;
            switch (c) {
                case ':':
                case '[':
                case ']':
                case '%':
                case '?':
                case '(':
                case ')':
                case '.':
                case '{':
                case '}':
                case '+':
                case '*':
                case ',':
                    break;
                case '!':
                    // "!==" is taken as a three-character token; otherwise control falls into the
                    // '<'/'>' case, which takes "!=" or a lone "!".
                    if ((pos + 2 < length) && chars[pos + 1] == '=' && chars[pos + 2] == '=') {
                        pos += 2;
                        break;
                    }
                    // "!=" or "!"
                case '<':
                case '>':
                    pos++;
                    // The second character is consumed only when it is '=', giving ">=" and "<=".
                    if ((pos >= length) || chars[pos] != '=') {
                        pos--;
                    }
                    break;
                case '&':
                case '=':
                case '|':
                    // Any of the three followed by "==" becomes a three-character token such as
                    // "===". Otherwise a doubled character gives "&&", "==" or "||".
                    if ((pos + 2 < length) && chars[pos + 1] == '=' && chars[pos + 2] == '=') {
                        pos += 2;
                        break;
                    }
                    pos++;
                    if (pos < length && chars[pos] == c) {
                        break;
                    }
                    pos--;
                    // a single '&', '=' or '|'
                    t = 0;
                    break;
                case '-':
                    // "->" is taken only when '>' follows; otherwise the token is a single minus.
                    pos++;
                    if ((pos >= length) || chars[pos] != '>') {
                        pos--;
                    }
                    break;
                case '/':
                    pos++;
                    if (pos < length) {
                        if (chars[pos] == '/') {
                            // comment after double slash
                            do {
                                pos++;
                            } while (pos < length && chars[pos] != '\n');
                            // A line comment produces no token; scanning restarts at the newline,
                            // which skipWhitespace then counts.
                            return scanToken();
                        }
                        if (chars[pos] == '*') {
                            // skip after slash star
                            pos++;
                            if (pos < length && chars[pos] == '\n') {
                                line++;
                            }

                            // skip comment block
                            boolean closed = false;
                            do {
                                pos++;
                                if (pos >= length) {
                                    break;
                                }
                                c = chars[pos];
                                if (c == '\n') {
                                    line++;
                                } else {
                                    if (c == '/' && chars[pos - 1] == '*') {
                                        pos++;
                                        closed = true;
                                        break;
                                    }
                                }
                            } while (true);
                            if (!closed) {
                                error = "unclosed comment block at end of file";
                                return null;
                            }
                            return scanToken();
                        }
                        // A '/' that starts no comment steps back and becomes the division
                        // operator.
                        pos--;
                    }
                    break;
                default:
                    // Any other character, such as '#' or '@', becomes a one-character token of
                    // type 0.
                    t = 0;
            }
            pos++;
            tokenText = source.substring(startPos, pos);
        }
        // Ranges are measured in source characters: ">=" starting at 3 gives start 3 and length 2.
        return new ErrorInfo(tokenText, t, new ErrorInfo.Range(startPos, pos - startPos));
    }

    ErrorInfo peek() {
        return peekAt(0);
    }

    /**
     * Returns null at the end of input or on a scan error, and records the result in token.
     */
    ErrorInfo advance() {
        if (lookahead.size() > 0) {
            this.token = (ErrorInfo) lookahead.removeFirst();
        } else {
            this.token = scanToken();
        }
        return this.token;
    }

    /**
     * Only space, tab, CR and newline are skipped; any other character, including other Unicode
     * spaces, starts a token.
     */
    void skipWhitespace() {
        while (pos < length) {
            char c = chars[pos];
            if (c == '\n') {
                line++;
            } else if (c != ' ' && c != '\t' && c != '\r') {
                return;
            }
            pos++;
        }
        return;
    }

    Pattern numberPattern() {
        return RegexHolder.getInstance().numberPattern;
    }

    Pattern escapePattern() {
        return RegexHolder.getInstance().unicodeEscapePattern;
    }

    /**
     * Double-checked locking on a volatile field, so every thread sees a fully built holder and
     * the patterns are compiled at most once.
     */
    static class RegexHolder {
        static volatile RegexHolder          instance;
        static final Object lock = new Object();

        final Pattern numberPattern       = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");
        final Pattern unicodeEscapePattern = Pattern.compile("^[a-fA-F0-9]{4}");

        static RegexHolder getInstance() {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new RegexHolder();
                    }
                }
            }
            return instance;
        }
    }
}
