/*
 * Routes ability calls from Weex script to an AbilityHubAdapter built on one AbilityEnv, which is
 * keyed by the instance's origin URL or by "default" when that URL is empty. asyncCall and
 * syncCall each build a fresh AbilityContext that carries the instance, its bundle URL and page
 * id, and the render root when an instance exists. Each converts the MUSValue into a parameter map
 * only when its type code is 8. syncCall runs the adapter on the main looper and blocks its caller
 * on a latch for up to 4000 ms. onDestroy destroys the shared adapter.
 */
package com.taobao.android.weex_ability.modules;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ability.callback.IOnCallbackListener;
import com.alibaba.ability.env.AbilityContext;
import com.alibaba.ability.env.AbilityEnv;
import com.alibaba.ability.hub.AbilityHubAdapter;
import com.alibaba.ability.result.ExecuteResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSValue;
import com.taobao.android.weex_framework.bridge.b;
import com.taobao.android.weex_framework.module.MUSModule;
import com.taobao.android.weex_framework.ui.MUSMethod;
import com.taobao.android.weex_framework.util.g;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MegaBridgeModule extends MUSModule {

    public static final String NAME = "megabilityBridge";
    public static final String KEY_STATUS_CODE = "statusCode";
    public static final int MEGA_THROW_EXCEPTION = 199;

    private AbilityEnv mEnv;
    private AbilityHubAdapter mAdapter;

    public MegaBridgeModule(String moduleName, MUSDKInstance instance) {
        super(moduleName, instance);
        // A null or empty origin URL both become "default", so the environment always has a
        // non-empty URL.
        String url = !TextUtils.isEmpty(instance.getOriginURLString()) ? instance.getOriginURLString() :"default";
        mEnv = new AbilityEnv(url,"Weex");
        mAdapter = new AbilityHubAdapter(mEnv);
        mEnv.withContext(instance.getContext().a());
    }

    /**
     * Errors while converting the parameters or starting the adapter call are caught here and
     * passed to jsCallback as an object with statusCode 199 and the exception message.
     */
    @MUSMethod(a = true)
    public void asyncCall(String ability, String api, final MUSValue musValue, final b jsCallback) {
        AbilityContext context = new AbilityContext(mEnv);
        context.setUserContext(buildCommonUserContext());
        context.setUserDataMap(buildCommonUserData());
        if(getInstance() != null){
           context.withInvokeView(getInstance().getRenderRoot());
        }
      
        // Starts as an empty JSONObject, so the ability gets an empty map when musValue is null or
        // its type code is not 8.
        Map<String, Object> params = new JSONObject();
        try{
           if (musValue != null && musValue.getType() == 8) {
              params = JSON.parseObject(musValue.getJSONStringValue());
           }
           mAdapter.asyncCall(ability, api, context, params, new IOnCallbackListener() {
              @Override
              public void onCallback(Object data) {
              }
           });
        }catch (Exception e){
           // This has the same shape createExceptionObject builds, so async and sync errors look
           // alike to script.
           JSONObject errObject = new JSONObject();
           errObject.put(KEY_STATUS_CODE, MEGA_THROW_EXCEPTION);
           errObject.put("msg",e.getMessage());
           jsCallback.b(errObject);
           g.a(getInstance(),"Weex AbilityHubAdapter convert params error: ",e);
        }
   
    }

    /**
     * Returns the ability's formatted result as a JSONObject, an error object with statusCode 199
     * if the call threw, or the empty JSONObject if nothing was stored within the wait.
     */
    @MUSMethod(a = false)
    public JSONObject syncCall(String ability, String api, final MUSValue musValue,final b jsCallbackContinue) {
        AbilityContext context = new AbilityContext(mEnv);
        context.setUserContext(buildCommonUserContext());
        context.setUserDataMap(buildCommonUserData());
        if(getInstance() != null){
           context.withInvokeView(getInstance().getRenderRoot());
        }
       
        Map<String, Object> params = new JSONObject();
        // Unlike asyncCall, a conversion failure here does not stop the call; the ability still
        // runs with the empty map.
        try{
           if (musValue != null && musValue.getType() == 8) {
              params = JSON.parseObject(musValue.getJSONStringValue());
           }
        }catch (Exception e){
           g.a(getInstance(),"Weex AbilityHubAdapter convert params error: ",e);
        }
        // The anonymous Runnable can only capture effectively final locals, so the possibly
        // reassigned params is copied here.
        final Map<String, Object> finalParams = params;
        // A one-element array lets the main-thread Runnable hand its result back to the waiting
        // thread.
        final JSONObject[] results = {new JSONObject() };
        final CountDownLatch latch = new CountDownLatch(1);
    
        // the ability runs on the main thread; wait up to 4s for its result
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                  
                    ExecuteResult executeResult =  mAdapter.syncCall(ability, api, context, finalParams,new IOnCallbackListener() {
                        @Override
                        public void onCallback(Object data) {
                        }
                    });
                    if(executeResult != null){
                      // The result's formatted data is copied into a new JSONObject before it is
                      // returned to script.
                      results[0] = new JSONObject(executeResult.toFormattedData());
                    }
                
                } catch (Throwable e) {
                    // Catching Throwable means countDown below is still reached when the ability
                    // throws, so the waiter is released at once instead of waiting out the
                    // timeout.
                    results[0] = createExceptionObject(e.getMessage());
                }
                latch.countDown();
            }
        });
        try {
            // Returns after countDown or after 4000 ms, whichever comes first; on timeout the
            // method returns the slot's current contents.
            latch.await(4000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            createExceptionObject(e.getMessage());
        }
        return results[0];
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created in the constructor, and destroying it here ends the module's use
        // of it.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    /**
     * Each call gets a new map whose "instance" entry is the current instance, which may be null.
     */
    private Map<String, Object> buildCommonUserContext() {
        Map<String, Object> userContext = new HashMap<>();
        userContext.put("instance", getInstance());
        return userContext;
    }

    private Map<String, Object> buildCommonUserData() {
        Map<String, Object> userData = new HashMap<>();
        // When the instance is not a MUSDKInstance, the map stays empty and no url or pageId is
        // sent.
        if (getInstance() instanceof MUSDKInstance) {
           MUSDKInstance instance = (MUSDKInstance) getInstance();
           userData.put("url", instance.getInstanceEnv("bundleUrl"));
           userData.put("pageId", String.valueOf(instance.getInstanceId()));
        }
       
        return userData;
    }
  
    private JSONObject createExceptionObject(String msg){
       JSONObject errObject = new JSONObject();
       errObject.put(KEY_STATUS_CODE, MEGA_THROW_EXCEPTION);
       errObject.put("msg",msg);
       return errObject;
    }
}
