/*
 * Singleton logger that, when AppInfo2.isDebug() is true, echoes debug and info messages to
 * logcat, and always forwards them to a delegate, which is created lazily as a TLogLogger when
 * none was set.
 */
package logging;

import android.util.Log;

import app.config4.AppInfo2;

public class LogManager implements Logger2<Object> {
    private volatile static LogManager instance;
	public Logger2 delegate;
	private Logger2 getDelegate(){
		if(delegate!=null){
			return delegate;
		}else{
			delegate=new TLogLogger();
			return delegate;
		}
	}

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    // Double-checked locking on a volatile field makes other threads see the fully
                    // built instance.
                    instance = new LogManager();
				}
			}
		}
		return instance;
	}

    private LogManager() {
    }
	@Override
	public void debug(String category,String what,String msg){
		if(AppInfo2.isDebug()){
			// The tag is what and the text joins all three, e.g. "net", "fetch", "ok" logs tag
			// fetch with text net,fetch,ok.
			Log.d(what,category+","+what+","+msg);
		}
		getDelegate().debug(category,what,msg);
	}
	@Override
	public void info(String category,String what,String msg){
		if(AppInfo2.isDebug()){
			Log.i(what,category+","+what+","+msg);
		}
		getDelegate().info(category,what,msg);
	}

	/**
	 * Errors always reach logcat and go to TLog at error level, whatever the delegate.
	 */
	public void logError(String category,String what,String msg){
		Log.e(what,category+","+what+","+msg);
		try{
			com.taobao.tao.log.TLog.loge(category,what,msg);
		}catch(Throwable t){
		}
	}
}
