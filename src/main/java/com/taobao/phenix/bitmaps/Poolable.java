/*
 * Implemented by pool keys; offer hands a key back for reuse.
 */
package com.taobao.phenix.bitmaps;

interface Poolable {
    void offer();
}
