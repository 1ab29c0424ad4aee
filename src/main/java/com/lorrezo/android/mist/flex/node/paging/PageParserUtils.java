/*
 * Maps paging style property names to parsers that write parsed values straight into fields of a
 * DisplayPagingNode. parserProvider looks a key up in a fixed map built once from the name lists
 * of PagingStyleParser and PageControlStyleParser. The parser it returns then compares the key
 * against each name in turn. CarouselStyleParser reads a second naming scheme whose timings arrive
 * in milliseconds and are stored in seconds. Most values are parsed through their string form,
 * with a fallback value for input that does not parse.
 */
package com.lorrezo.android.mist.flex.node.paging;

import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeStyleParser;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PageParserUtils {
    /**
     * Each name in the two propertyNames arrays maps to one shared parser instance; getParser
     * returns null for a key that is in neither list.
     */
    public static ParserResolver parserProvider = new ParserResolver() {
        Map<String, StyleParser<? extends DisplayNode>> parsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {
            {
                StyleParser<DisplayPagingNode> pagingParser = new PageParserUtils.PagingStyleParser();
                for (String item : PageParserUtils.PagingStyleParser.propertyNames) {
                    put(item, pagingParser);
                }
                StyleParser<DisplayPagingNode> pageControlParser = new PageParserUtils.PageControlStyleParser();
                for (String item : PageParserUtils.PageControlStyleParser.propertyNames) {
                    put(item, pageControlParser);
                }
            }
        };

        @Override
        public StyleParser getParser(String key) {
            return this.parsers.get(key);
        }
    };

    static class PageControlStyleParser extends NodeStyleParser<DisplayPagingNode> {
        /**
         * Every name here has a branch in parse. A name added without a matching branch would be
         * routed to this parser and then ignored.
         */
        static String[] propertyNames = new String[]{"page-control-scale", "page-control-color", "page-control-selected-color", "page-control-margin-left", "page-control-margin-right", "page-control-margin-top", "page-control-margin-bottom", "page-control-backing-view", "page-control-size"};

        @Override
        public void parse(String key, Object value, DisplayPagingNode displayPagingNode) {
            if ("page-control-scale".equals(key)) {
                // Zero, negative or unparsable scales fall back to 1.0: "0" and "-2" give 1.0,
                // while "1.5" stays 1.5.
                float parseFloat = ValueUtils.parseFloat(String.valueOf(value), 1.0f);
                displayPagingNode.pageControlScale = parseFloat > 0.0f ? parseFloat : 1.0f;
            } else if ("page-control-color".equals(key)) {
                displayPagingNode.pageControlNormalColor = FlexParseUtil.parseColorOrDefault(String.valueOf(value), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("page-control-selected-color".equals(key)) {
                displayPagingNode.pageControlSelectedColor = FlexParseUtil.parseColorOrDefault(String.valueOf(value), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("page-control-margin-left".equals(key)) {
                // Margins are stored in left, top, right, bottom order, so right goes to index 2
                // and top to index 1. A length that does not parse falls back to zero.
                displayPagingNode.pageControlMargin[0] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getZero(), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("page-control-margin-right".equals(key)) {
                displayPagingNode.pageControlMargin[2] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getZero(), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("page-control-margin-top".equals(key)) {
                displayPagingNode.pageControlMargin[1] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getZero(), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("page-control-margin-bottom".equals(key)) {
                displayPagingNode.pageControlMargin[3] = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getZero(), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("page-control-backing-view".equals(key)) {
                displayPagingNode.pagingControlStyle = String.valueOf(value);
            } else if ("page-control-size".equals(key) && (value instanceof List<?>)) {
                List list = (List<?>) value;
                if (list.size() > 1) {
                    // A fresh two-slot array replaces any earlier one, and both slots are written
                    // below.
                    displayPagingNode.pagingControlPadding = new long[2];
                    // Only the first two entries are read, so a third is ignored. Numbers are
                    // encoded directly with unit 1, and anything else is parsed as a length that
                    // falls back to zero.
                    for (int i = 0; i < 2; i++) {
                        Object entry = list.get(i);
                        if (entry instanceof Number) {
                            displayPagingNode.pagingControlPadding[i] = FlexValue.encode(((Number) entry).floatValue(), 1);
                        } else {
                            displayPagingNode.pagingControlPadding[i] = FlexParseUtil.parseLength(String.valueOf(entry), FlexValue.getZero(), displayPagingNode.getMistContext().isAppXEnabled());
                        }
                    }
                }
            }
        }
    }

    static class PagingStyleParser extends NodeStyleParser<DisplayPagingNode> {
        static String[] propertyNames = new String[]{"direction", "scroll-enabled", "paging", "auto-scroll", "infinite-loop", "page-control", "animation-duration", "selected-index", "force-refresh", "force-reuse", "auto-scroll-in-accessibility", "page-width", "page-height", "auto-scroll-direction"};

        @Override
        public void parse(String key, Object value, DisplayPagingNode displayPagingNode) {
            // Starts true for force-refresh and force-reuse. It is cleared only when the value
            // is neither Boolean.TRUE nor a string that parses as true.
            boolean enabled = true;
            if ("direction".equals(key)) {
                // A direction that does not parse falls back to 0.
                displayPagingNode.scrollDirection = FlexParseUtil.parseDirection(String.valueOf(value), 0);
            } else if ("scroll-enabled".equals(key)) {
                displayPagingNode.scrollEnabled = ValueUtils.parseBoolean(String.valueOf(value), true);
            } else if ("paging".equals(key)) {
                // "paging" is accepted but has no effect here
            } else {
                if ("auto-scroll".equals(key)) {
                    // The interval is kept in the units given, and autoplay turns on only when it
                    // is positive. "3" gives an interval of 3 with autoplay; "0" or an unparsable
                    // value gives 0 and no autoplay.
                    displayPagingNode.autoPlayInterval = ValueUtils.parseFloat(String.valueOf(value), 0.0f);
                    displayPagingNode.autoPlay = displayPagingNode.autoPlayInterval > 0.0f;
                } else if ("auto-scroll-in-accessibility".equals(key)) {
                    // Unlike the other flags, this one passes the raw value to
                    // ExpressionUtils.toBoolean rather than its string form.
                    displayPagingNode.autoPlayWhenAccessible = ExpressionUtils.toBoolean(value);
                } else if ("infinite-loop".equals(key)) {
                    displayPagingNode.loop = ValueUtils.parseBoolean(String.valueOf(value), false);
                } else if ("page-control".equals(key)) {
                    displayPagingNode.showPageControl = ValueUtils.parseBoolean(String.valueOf(value), false);
                } else if ("animation-duration".equals(key)) {
                    // Defaults to 0.3 when the value does not parse.
                    displayPagingNode.pageScrollRatio = ValueUtils.parseFloat(String.valueOf(value), 0.3f);
                } else if ("selected-index".equals(key)) {
                    if (value instanceof Number) {
                        // Numbers are rounded to the nearest page, so 2.6 gives 3 and 2.4 gives 2;
                        // strings are parsed as integers, with 0 as the fallback.
                        displayPagingNode.currentPage = (int) Math.round(((Number) value).doubleValue());
                    } else {
                        displayPagingNode.currentPage = ValueUtils.parseInt(String.valueOf(value), 0);
                    }
                } else if ("force-refresh".equals(key)) {
                    // Boolean.TRUE, or any value whose string parses as true, enables the flag;
                    // anything else clears it.
                    if (!Boolean.TRUE.equals(value) && !ValueUtils.parseBoolean(String.valueOf(value), false)) {
                        enabled = false;
                    }
                    displayPagingNode.needsRebuild = enabled;
                } else if ("force-reuse".equals(key)) {
                    if (!Boolean.TRUE.equals(value) && !ValueUtils.parseBoolean(String.valueOf(value), false)) {
                        enabled = false;
                    }
                    displayPagingNode.useLegacyPaging = enabled;
                } else if ("page-width".equals(key)) {
                    if (value instanceof Number) {
                        // A number becomes a plain FlexValue, and a string is parsed as a length
                        // with undefined as the fallback. A value of any other type leaves the
                        // previous width unchanged.
                        displayPagingNode.pageWidth = FlexValue.fromDouble(((Number) value).doubleValue());
                    } else if (value instanceof String) {
                        displayPagingNode.pageWidth = FlexParseUtil.parseLength((String) value, FlexValue.getUndefined(), false);
                    }
                } else if ("page-height".equals(key)) {
                    if (value instanceof Number) {
                        displayPagingNode.pageHeight = FlexValue.fromDouble(((Number) value).doubleValue());
                    } else {
                        displayPagingNode.pageHeight = FlexParseUtil.parseLength((String) value, FlexValue.getUndefined(), false);
                    }
                } else if ("auto-scroll-direction".equals(key)) {
                    // Only the exact string "backward" sets the flag; any other value clears it.
                    if ("backward".equals(value)) {
                        displayPagingNode.animatePageChange = true;
                    } else {
                        displayPagingNode.animatePageChange = false;
                    }
                }
            }
        }
    }

    /**
     * Parses the carousel-style names and converts their millisecond timings to seconds.
     */
    static class CarouselStyleParser implements StyleParser<DisplayPagingNode> {
        static String[] propertyNames = new String[]{"autoplay", "current", "duration", "interval", "circular", "vertical", "scroll-enabled", "indicator-dots", "indicator-color", "indicator-active-color", "force-refresh", "disable-touch"};

        @Override
        public void parse(String key, Object value, DisplayPagingNode displayPagingNode) {
            if ("autoplay".equals(key)) {
                displayPagingNode.autoPlay = ValueUtils.parseBoolean(String.valueOf(value), false);
            } else if ("interval".equals(key)) {
                // The value arrives in milliseconds and is stored in seconds: "3000" gives 3.0,
                // and an unparsable value takes the 5000 default, giving 5.0.
                displayPagingNode.autoPlayInterval = ValueUtils.parseFloat(String.valueOf(value), 5000.0f) / 1000.0f;
            } else if ("current".equals(key)) {
                if (value instanceof Number) {
                    displayPagingNode.currentPage = (int) Math.round(((Number) value).doubleValue());
                } else {
                    // A string that does not parse gives -1 here, whereas selected-index falls
                    // back to 0.
                    displayPagingNode.currentPage = ValueUtils.parseInt(String.valueOf(value), -1);
                }
            } else if ("duration".equals(key)) {
                // Also converted from milliseconds to seconds: the 500 default becomes 0.5.
                displayPagingNode.pageScrollRatio = ValueUtils.parseFloat(String.valueOf(value), 500.0f) / 1000.0f;
            } else if ("circular".equals(key)) {
                displayPagingNode.loop = ValueUtils.parseBoolean(String.valueOf(value), false);
            } else if ("vertical".equals(key)) {
                // True maps to direction 1 (vertical) and anything else to 0.
                displayPagingNode.scrollDirection = ValueUtils.parseBoolean(String.valueOf(value), false) ? 1 : 0;
            } else if ("scroll-enabled".equals(key)) {
                displayPagingNode.scrollEnabled = ValueUtils.parseBoolean(String.valueOf(value), true);
            } else if ("indicator-dots".equals(key)) {
                displayPagingNode.showPageControl = ValueUtils.parseBoolean(String.valueOf(value), false);
            } else if ("indicator-color".equals(key)) {
                displayPagingNode.pageControlNormalColor = FlexParseUtil.parseColorOrDefault(String.valueOf(value), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("indicator-active-color".equals(key)) {
                displayPagingNode.pageControlSelectedColor = FlexParseUtil.parseColorOrDefault(String.valueOf(value), displayPagingNode.getMistContext().isAppXEnabled());
            } else if ("force-refresh".equals(key)) {
                displayPagingNode.needsRebuild = Boolean.TRUE.equals(value) || ValueUtils.parseBoolean(String.valueOf(value), false);
            } else if ("page-width".equals(key)) {
                if (value instanceof Number) {
                    displayPagingNode.pageWidth = FlexValue.fromDouble(((Number) value).doubleValue());
                } else if (value instanceof String) {
                    displayPagingNode.pageWidth = FlexParseUtil.parseLength((String) value, FlexValue.getUndefined(), false);
                }
            } else if ("page-height".equals(key)) {
                if (value instanceof Number) {
                    displayPagingNode.pageHeight = FlexValue.fromDouble(((Number) value).doubleValue());
                } else {
                    displayPagingNode.pageHeight = FlexParseUtil.parseLength((String) value, FlexValue.getUndefined(), false);
                }
            }
            // This check sits outside the else-if chain, so it runs for every key, but only
            // disable-touch matches it. The value is inverted, so "true" turns scrolling off.
            if ("disable-touch".equals(key)) {
                displayPagingNode.scrollEnabled = !ValueUtils.parseBoolean(String.valueOf(value), false);
            }
        }
    }
}
