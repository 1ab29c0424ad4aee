/*
 * An empty holder class that declares no members.
 */
package org.chromium.android_webview.variations;

public final class VariationsConstants {
}
