package analytics3;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrolia.android.ltracker.SpmLog;

/**
 * SharedPreferences 的工具类
 */
public class SharedPrefUtils {

	/**
	 * Returns an empty string when the context is null, the key is absent or the read throws, so
	 * callers cannot tell these cases apart.
	 */
	public final static String getData(Context activity, String key) {
		String ret = "";
		try  {
			SharedPreferences pref = getPreferences(activity);
			if(pref != null)  {
				ret = pref.getString(key, "");
			}
		} catch (Exception e) {
			SpmLog.warn("SharedPreUtils", e.getMessage());
		}
		return ret;
	}

	public final static void putData(Context activity, String key, String value)
	{
		try{
			SharedPreferences pref = getPreferences(activity);
			if(pref != null)
			{
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(key, value);
				// apply writes to disk asynchronously, so putData returns before the value is
				// persisted.
				editor.apply();
			}
		}catch(Exception e)
		{
			SpmLog.warn("SharedPreUtils", "putData string e:"+e.getMessage());
		}
	}

	/**
	 * 获取SharedPreferences实例
	 */
	public static SharedPreferences getPreferences(Context context) {
		// A null context yields null, which both getData and putData treat as a no-op.
		if(context != null) {
			return context.getSharedPreferences("alsc_uef_sp", Context.MODE_PRIVATE);
		}
		return null;
	}

	
}
