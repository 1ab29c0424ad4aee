/*
 * Provides a static releaseNode entry point for DisplayNode instances; calling it changes no
 * state.
 */
package com.lorrezo.android.mist.flex.node;

public class NodeUtils {
    public static void releaseNode(DisplayNode node){

    }
}
