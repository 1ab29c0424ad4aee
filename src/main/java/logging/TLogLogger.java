/*
 * Forwards debug and info calls to TLog at the matching level, swallowing any Throwable so logging
 * failures never reach callers.
 */
package logging;

import com.taobao.tao.log.TLog;

public class TLogLogger implements Logger2<Object> {
	TLogLogger(){	
	}
	@Override
	public void debug(String category,String what,String msg){
		try{
			TLog.logd(category,what,msg);
		}catch(Throwable t){
			
		}
	}
	@Override
	public void info(String category,String what,String msg){
		try{
			TLog.logi(category,what,msg);
		}catch(Throwable t){
			
		}
	}	
}
