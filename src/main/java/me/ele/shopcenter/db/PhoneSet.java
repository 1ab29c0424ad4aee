package me.ele.shopcenter.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.context.AppApplication;
import me.ele.shopcenter.model.db.Phone;

/**
 * The phone numbers signed in with on this device, the most recent first.
 */
public class PhoneSet {
    private static final String PREFS = "phone_set";
    private static final String KEY = "phones";
    private static final int MAX = 5;
    private static volatile PhoneSet sInstance;
    private final Gson gson = new Gson();

    private PhoneSet() {
    }

    public static PhoneSet getInstance() {
        if (sInstance == null) {
            synchronized (PhoneSet.class) {
                if (sInstance == null) {
                    sInstance = new PhoneSet();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return AppApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized List<Phone> queryAll() {
        String json = prefs().getString(KEY, null);
        List<Phone> phones = json == null ? null : gson.<List<Phone>>fromJson(json, new TypeToken<List<Phone>>() {
        }.getType());
        return phones == null ? new ArrayList<Phone>() : phones;
    }

    public Phone queryLastPhone() {
        List<Phone> phones = queryAll();
        return phones.isEmpty() ? null : phones.get(0);
    }

    /** Puts the phone first, replacing an older entry of the same number; keeps the latest five. */
    public synchronized void saveOrUpdate(Phone phone) {
        List<Phone> phones = queryAll();
        for (int i = phones.size() - 1; i >= 0; i--) {
            if (phones.get(i).getPhone().equals(phone.getPhone())) {
                phones.remove(i);
            }
        }
        phones.add(0, phone);
        while (phones.size() > MAX) {
            phones.remove(phones.size() - 1);
        }
        prefs().edit().putString(KEY, gson.toJson(phones)).apply();
    }
}
