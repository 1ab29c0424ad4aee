/*
 * Maps CSS flexbox keywords to the indexes of their arrays: row through column-reverse give 0 to
 * 3, and the alignment names give 0 to 7 in the order listed. Lookups are exact and
 * case-sensitive, and a null or unknown keyword returns the caller's default.
 */
package com.lorrezo.android.mist.util;

import java.util.HashMap;

public final class InlineFlexParseUtil {

    static final String[] DIRECTIONS= new String[]{"row", "column", "row-reverse", "column-reverse"};

    static  final HashMap<String, Integer> DIRECTION_MAP= new HashMap<String, Integer>(){{
        int size=DIRECTIONS.length;
        for (int i=0;i<size;i++){
            put( DIRECTIONS[i],i );
        }
    }};

    /**
     * The order defines the values, e.g. flex-start 2, center 3, baseline 7; reordering changes
     * what callers receive.
     */
    static final String[] ALIGNMENTS= new String[]{"auto", "stretch", "flex-start", "center", "flex-end", "space-between", "space-around", "baseline"};

    static final HashMap<String, Integer> ALIGNMENT_MAP= new HashMap<String, Integer>(){{
        int size=ALIGNMENTS.length;
        for (int i=0;i<size;i++){
            put( ALIGNMENTS[i],i );
        }
    }};

    public static int parseAlignment(String value,int defInteger){
        Integer result=ALIGNMENT_MAP.get( value );
        return result!=null?result:defInteger;
    }

    public static int parseDirection(String value,int defInteger){
        Integer result=DIRECTION_MAP.get( value );
        return result!=null?result:defInteger;
    }

}
