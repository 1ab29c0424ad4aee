/*
 * Private preferences file "send_order_cache_info" holding the last shop contact phone and name,
 * the last pay type, and a gray-release map stored as JSON. One instance exists, built by a holder
 * class the first time getInstance runs its body. grayInfo caches the parsed map in memory:
 * getGrayInfo parses the stored JSON only while the field is null, and setGrayInfo writes both the
 * storage and the field. As elsewhere, a handled surgeon id replaces each method's body.
 */
package jalvavel;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import app.util10.JsonUtils2;
import me.ele.shopcenter.base.model.EnumPayStyle;
import merchant.account.AccountCache;
import storage.BasePreferences;

public final class SendOrderCache extends BasePreferences
{
    /**
     * Key used by both getLastPayType and setLastPayType.
     */
    public static String                   PAY_TYPE_KEY            = "last_order_pay_type";

    /**
     * Null until the first getGrayInfo or setGrayInfo; after getGrayInfo runs its body it is never
     * null, but setGrayInfo(null) resets it to null.
     */
    private Map<String, Object>            grayInfo;

    /**
     * Parses the stored JSON only when the field is null. An empty stored string or a parse
     * failure (logged) leaves a new empty HashMap cached, so later calls do not reread storage.
     * The cached map itself is returned, so a caller's edits change the in-memory copy but reach
     * storage only through setGrayInfo.
     */
    public Map<String, Object> getGrayInfo()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "6")) return (Map)isurgeon.surgeon$dispatch("6", new Object[] {
    this
});
        if(grayInfo == null)
        {
            String json = getString("key_order_gray_info", "");
            if(TextUtils.isEmpty(json)) { } else
            {
                try
                {
                    grayInfo = (Map)JsonUtils2.fromJson(json, (new TypeToken<Map<String, Object>>() {
                }).getType());
                }
                catch(Throwable throwable)
                {
                    KLog.e("SendorderCache", "getGrayInfo Exception:", throwable);
                }
            }
        }
        if(grayInfo == null) grayInfo = new HashMap();
        return grayInfo;
    }

    public boolean isValviNixGray()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "7")) return ((Boolean)isurgeon.surgeon$dispatch("7", new Object[] {
    this
})).booleanValue();
        Map map = getGrayInfo();
        if(map == null) return false;
        // castToBoolean accepts a Boolean or text such as "true"; a missing key gives null, and
        // the method then returns false.
        Boolean canValviNix = TypeUtils.castToBoolean(map.get("canValviNix"));
        boolean gray;
        if(canValviNix != null)
            gray = canValviNix.booleanValue();
        else
            gray = false;
        KLog.i("SendorderCache", (new StringBuilder()).append("isValviNixGray ").append(" result:").append(gray).toString());
        return gray;
    }

    /**
     * A null map stores "" and nulls the field, so the next getGrayInfo caches a new empty map. A
     * non-null map is kept by reference as well as saved as JSON.
     */
    public void setGrayInfo(Map<String, Object> map)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "5")) { isurgeon.surgeon$dispatch("5", new Object[] {
            this, map
        }); } else
        {
            if(map != null)
                putString("key_order_gray_info", JsonUtils2.toJson(map));
            else
                putString("key_order_gray_info", "");
            grayInfo = map;
            return;
        }
    }

    public SendOrderCache(String name, int mode)
    {
        super(name, mode);
    }

    public static SendOrderCache getInstance()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "8")) return (SendOrderCache)isurgeon.surgeon$dispatch("8", new Object[0]);
        else
            return InstanceHolder.INSTANCE;
    }

    @Override
    public void init()
    {
        ISurgeon isurgeon = $surgeonFlag;
        // The body does nothing unless the surgeon handles id "10".
        if(InstrumentAPI.support(isurgeon, "10")) isurgeon.surgeon$dispatch("10", new Object[] {
    this
});
    }

    public String getLastShopContact()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "1")) return (String)isurgeon.surgeon$dispatch("1", new Object[] {
    this
});
        else
            return getString("send_order_cache_last_shop_contact", AccountCache.getInstance().getContactPhone());
    }

    public String getLastShopContactName()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "3")) return (String)isurgeon.surgeon$dispatch("3", new Object[] {
    this
});
        else
            return getString("send_order_cache_last_shop_contact_name", "");
    }

    public int getLastPayType()
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "12")) return ((Integer)isurgeon.surgeon$dispatch("12", new Object[] {
    this
})).intValue();
        else
            return getInt(PAY_TYPE_KEY, EnumPayStyle.YUE_PAY.getKey());
    }

    public void setLastShopContact(String contact)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "2")) { isurgeon.surgeon$dispatch("2", new Object[] {
            this, contact
        }); } else
        {
            putString("send_order_cache_last_shop_contact", contact);
            return;
        }
    }

    public void setLastShopContactName(String contactName)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "4")) { isurgeon.surgeon$dispatch("4", new Object[] {
            this, contactName
        }); } else
        {
            putString("send_order_cache_last_shop_contact_name", contactName);
            return;
        }
    }

    public void setLastPayType(EnumPayStyle enumpaystyle)
    {
        ISurgeon isurgeon = $surgeonFlag;
        if(InstrumentAPI.support(isurgeon, "11")) { isurgeon.surgeon$dispatch("11", new Object[] {
            this, enumpaystyle
        }); } else
        {
            // Only the enum's key is stored; a null enumpaystyle throws here.
            putInt(PAY_TYPE_KEY, enumpaystyle.getKey());
            return;
        }
    }

    private static transient ISurgeon    $surgeonFlag;

    // Lazily initialised singleton holder
    private static class InstanceHolder
    {

        /**
         * The JVM initialises this holder once, on its first use, so concurrent first calls to
         * getInstance still see a single instance.
         */
        private static final SendOrderCache INSTANCE = new SendOrderCache("send_order_cache_info", Context.MODE_PRIVATE);
    }

}
