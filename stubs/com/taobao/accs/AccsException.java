// Stand-in for the Taobao ACCS push channel SDK, which no registry serves: keeps the IM on its own long link (no ACCS connection).
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
