// Stand-in for the Taobao APM SDK's procedure type under its shipped short name (Taobao monitor SDK, not served).
package com.taobao.monitor.procedure;

public interface g_2 {
}
