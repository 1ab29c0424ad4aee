/*
 * Keeps XAuth session records in a map keyed by domain and appId, and stores them as one string in
 * SecuritySharedPreferences. getSessionId and saveSessionInfo first fill an empty map from that
 * string. saveSessionInfo then merges a server JSON payload into the map and rewrites the whole
 * stored string. Each stored record is a JSON object whose sessionId goes through
 * APSecurityStorage encryption, and records are joined with "_&_". A read-write lock guards the
 * lazy load and merge in those two methods, and an isNewLogic flag is stored next to the sessions
 * as "YES" or "NO".
 */
package com.alipay.user.mobile.xauth.manager;

import android.text.TextUtils;

import com.alipay.android.phone.inside.framework.LauncherApplication;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.secstore.APSecurityStorage;
import com.alipay.user.mobile.accountbiz.sp.SecuritySharedPreferences;
import com.alipay.user.mobile.log.AliUserLog;
import com.alipay.user.mobile.xauth.bean.SessionObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
    /**
     * Created on the first getInstance call.
     */
    private static SessionManager instance;
    /**
     * Keys come from buildKey, or from the stored session_key when loaded from prefs; loadSessions
     * replaces the map and loadSessionArray merges into it.
     */
    private Map<String, SessionObject> sessions =
            new HashMap<String, SessionObject>();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private SessionManager() {

    }

    /**
     * Joins domain, "_" and appId, leaving appId off when it is empty: domain "a" with appId "1"
     * gives "a_1", and with a null appId gives "a_".
     */
    private String buildKey(String domain, String appId) {
        String sessionKey = domain + "_";
        if (!TextUtils.isEmpty(appId)) {
            sessionKey = sessionKey + appId;
        }
        return sessionKey;
    }

    /**
     * Keeps the current map when nothing is stored, so an empty stored string never wipes entries
     * already in memory.
     */
    private void loadSessions() {
        String sessionListStr = readSessionInfo();
        if (!TextUtils.isEmpty(sessionListStr)) {
            sessions = parseSessions(sessionListStr);
        }
    }

    /**
     * Reads the string that saveSessionJson writes under the same name and key.
     */
    private String readSessionInfo() {
        String sessionInfoSer = SecuritySharedPreferences.getString("xauth_session_id", "sessionInfo", false);
        LoggerFactory.f().b("SessionManager", "XAuth debug getSessionInfoSer" + sessionInfoSer);
        return sessionInfoSer;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each creating an instance.
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void cleanSession() {
        LoggerFactory.f().b("SessionManager", "XAuth debug cleanSession");
        sessions.clear();
        // Storing an empty string makes the next loadSessions find nothing to parse.
        saveSessionJson("");
    }

    /**
     * Returns "" when no session matches the key.
     */
    public String getSessionId(String domain, String appId) {
        String sessionId = "";
        lock.readLock().lock();
        // An empty map means nothing has been loaded yet, so the stored sessions are parsed before
        // the lookup.
        if (sessions.size() == 0) {
            loadSessions();
        }
        String session_key = buildKey(domain, appId);
        SessionObject session = sessions.get(session_key);
        if (session != null) {
            sessionId = session.getSessionId();
        }
        lock.readLock().unlock();
        AliUserLog.d("SessionManager", "XAuth debug getSessionId hasSessionId:" + !TextUtils.isEmpty(sessionId));
        return sessionId;
    }

    /**
     * Looks only at the in-memory map, so it returns false for a key that is not yet loaded there.
     */
    public boolean isSessionValid(String domain, String appId) {
        String md5key = buildKey(domain, appId);
        if (TextUtils.isEmpty(md5key)) {
            return false;
        }
        SessionObject session = sessions.get(md5key);
        return checkSessionAlive(session);
    }

    public void saveSessionInfo(String session) {
        if (!TextUtils.isEmpty(session)) {
            try {
                JSONObject json = new JSONObject(session);
                // The flag is saved before sessionInfo is read, so a payload without that array
                // still stores the flag and then lands in the catch.
                boolean isNewLogic = json.optBoolean("isNewLogic");
                saveNewLogicFlag(isNewLogic);
                JSONArray sessionInfo = json.getJSONArray("sessionInfo");
                lock.writeLock().lock();
                // Loading the stored sessions before merging keeps them in the rewritten string;
                // otherwise the rewrite would hold only the new payload.
                if (sessions.size() == 0) {
                    loadSessions();
                }
                // Entries with the same domain and appId replace earlier ones. If an element fails
                // to parse, the entries before it stay merged in memory and the sync below is
                // skipped.
                loadSessionArray(sessionInfo);
                syncSessions();
                lock.writeLock().unlock();
            } catch (JSONException e) {
                AliUserLog.e("SessionManager", "XAuth debug saveSessionInfo error:" + e.toString());
                // the lock is only held when parsing failed after it was taken
                if (lock.writeLock().isHeldByCurrentThread()) {
                    lock.writeLock().unlock();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for null. createTime and validateTime are in seconds and are scaled to
     * milliseconds. With createTime 1000 and validateTime 3600, the session is alive while
     * currentTimeMillis is below 4,600,000, and the strict comparison makes it expire exactly at
     * that value.
     */
    private boolean checkSessionAlive(SessionObject session) {
        if (session == null) {
            return false;
        }
        boolean isAlive = false;
        long currentTime = System.currentTimeMillis();
        long createTime = session.getCreateTime();
        long validateTime = session.getValidateTime();
        AliUserLog.d("SessionManager", "XAuth debug isValidateSession currentTime:" + currentTime
                + " createTime:" + createTime + " validateTime:" + validateTime);
        if (currentTime - (createTime * 1000) < validateTime * 1000) {
            isAlive = true;
        }
        return isAlive;
    }

    private Map<String, SessionObject> parseSessions(String sessionlistStr) {
        Map<String, SessionObject> sessions =
                new HashMap<String, SessionObject>();
        try {
            // serializeSessions ends every record with the separator, but String.split drops
            // trailing empty strings, so no empty token is parsed.
            String[] sessionArray = sessionlistStr.split("_&_");
            for (String token : sessionArray) {
                JSONObject json = new JSONObject(token);
                SessionObject ticketObj = new SessionObject();
                ticketObj.setAppId(json.optString("appId"));
                ticketObj.setCreateTime(json.optLong("createTime"));
                ticketObj.setDomain(json.optString("domain"));
                // The stored value is decrypted here, so sessionId in memory is plain.
                ticketObj.setSessionId(APSecurityStorage.getInstance(LauncherApplication.a().getApplicationContext()).safeDecryptLocal(json.optString("sessionId"), "mpxt").a);
                ticketObj.setValidateTime(json.optLong("validateTime"));
                // The key is taken from the stored session_key field, not rebuilt from domain and
                // appId.
                sessions.put(json.optString("session_key"), ticketObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sessions;
    }

    /**
     * An empty map serializes to null, so nothing is written and the stored string stays as it
     * was.
     */
    private void syncSessions() {
        String sessionObject = serializeSessions(sessions);
        if (!TextUtils.isEmpty(sessionObject)) {
            try {
                saveSessionJson(sessionObject);
                LoggerFactory.f().b("SessionManager", "XAuth debug syncSerSession success");
            } catch (Exception e) {
                LoggerFactory.f().b("SessionManager", "XAuth debug syncSerSession error");
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing fields become "" or 0 through optString and optLong. The sessionId is kept as
     * received and is only encrypted when serialized.
     */
    private void loadSessionArray(JSONArray sessionList) throws JSONException {
        if (sessionList != null) {
            int len = sessionList.length();
            for (int i = 0; i < len; i++) {
                SessionObject session = new SessionObject();
                JSONObject sessionJO = sessionList.getJSONObject(i);
                if (sessionJO == null) {
                    continue;
                }
                session.setAppId(sessionJO.optString("appId"));
                session.setDomain(sessionJO.optString("domain"));
                session.setSessionId(sessionJO.optString("sessionId"));
                session.setCreateTime(sessionJO.optLong("createTime"));
                session.setValidateTime(sessionJO.optLong("validateTime"));
                sessions.put(buildKey(session.getDomain(), session.getAppId()), session);
            }
        }
    }

    private void saveNewLogicFlag(boolean isNewLogic) {
        // Uses a different preferences name from the sessions, so cleanSession leaves this flag in
        // place.
        SecuritySharedPreferences.putString("xauth_session", "isNewLogic", isNewLogic ? "YES" : "NO", false);
    }

    private void saveSessionJson(String jsonStr) {
        LoggerFactory.f().b("SessionManager", "XAuth debug saveSessionInfoSer" + jsonStr);
        SecuritySharedPreferences.putString("xauth_session_id", "sessionInfo", jsonStr, false);
    }

    /**
     * Two sessions give "{...}_&_{...}_&_". A record whose JSON fails is skipped, and a null or
     * empty map returns null.
     */
    private String serializeSessions(Map<String, SessionObject> sessions) {
        if (sessions != null && sessions.size() != 0) {
            StringBuilder sessionBuilder = new StringBuilder();
            for (Map.Entry<String, SessionObject> entry : sessions.entrySet()) {
                String session_key = entry.getKey();
                SessionObject session = entry.getValue();
                JSONObject json = new JSONObject();
                try {
                    json.put("session_key", session_key);
                    json.put("appId", session.getAppId());
                    json.put("createTime", session.getCreateTime());
                    json.put("domain", session.getDomain());
                    json.put("sessionId", APSecurityStorage.getInstance(LauncherApplication.a().getApplicationContext()).safeEncryptLocal(session.getSessionId(), "mpxt").a);
                    json.put("validateTime", session.getValidateTime());
                    sessionBuilder.append(json.toString());
                    sessionBuilder.append("_&_");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return sessionBuilder.toString();
        }
        return null;
    }

    public boolean isNewLogic() {
        String value = SecuritySharedPreferences.getString("xauth_session", "isNewLogic", false);
        // Only the exact string "YES" counts, so a missing value reads as false.
        if ("YES".equals(value)) {
            return true;
        }
        return false;
    }
}
