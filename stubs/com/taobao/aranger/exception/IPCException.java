// Stand-in for the ARanger IPC SDK (Taobao), which no registry serves: its exception type.
package com.taobao.aranger.exception;

public class IPCException extends Exception {
    public IPCException(String message) {
        super(message);
    }
}
