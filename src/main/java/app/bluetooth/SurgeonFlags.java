/*
 * Declares a single private static transient ISurgeon field and no other members.
 */
package app.bluetooth;

import com.alibaba.surgeon.bridge.ISurgeon;

public class SurgeonFlags {
    private static transient ISurgeon $surgeonFlag;
}
