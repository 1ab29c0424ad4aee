// Stand-in for the UT analytics SDK's crash listener interface (Alibaba UT, not served by a registry).
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
