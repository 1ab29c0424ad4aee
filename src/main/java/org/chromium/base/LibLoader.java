/*
 * Loads libloaderuc once at class load and records the outcome; loadLibraryByFd refuses to run
 * unless that succeeded, and logs and rethrows any native failure as RuntimeException.
 */
package org.chromium.base;

public class LibLoader {
	static {
		// 0 means loaded; each failure kind gets its own code: -1002 security, -1003 unsatisfied
		// link, -1004 null pointer, -1001 anything else.
		int ret;
        Throwable loadExp = null;
        try {
            System.loadLibrary("libloaderuc");
            ret = 0;
        } catch (SecurityException e) {
            loadExp = e;
            ret = -1002;
        } catch (UnsatisfiedLinkError e) {
            loadExp = e;
            ret = -1003;
        } catch (NullPointerException e) {
            loadExp = e;
            ret = -1004;
        } catch (Throwable e) {
            loadExp = e;
            ret = -1001;
        }

        if (loadExp != null) {
            // 捕获到异常才打印日志
            U4JavaLog.logError("LibLoader", "load liblibloaderuc.so exception: " + loadExp, new Object[0]);
        }
        loadResult = ret;
    }
	
	/**
	 * Assigned exactly once, by the static block above, before any method can read it.
	 */
	private static final int loadResult;
	
	private static native boolean nativeLoadLibraryByFd(String libName, int fd);
	
	/**
	 * 通过文件描述符加载库文件
	 * @param libName 库名
	 * @param fd 有效的文件描述符
	 * @throws RuntimeException
	 */
	public static void loadLibraryByFd(String libName, int fd) {
		if(loadResult != 0) {
			throw new RuntimeException("load library libloaderuc.so failed!");
		}
		try {
			nativeLoadLibraryByFd(libName, fd);
		} catch(Throwable t) {
			String message = String.format("nativeLoadLibraryByFd(%s, %d) failure", libName, fd);
			U4JavaLog.logError("LibLoader", message, new Object[]{t});
			throw new RuntimeException(message, t);
		}
	}
}
