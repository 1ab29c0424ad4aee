/*
 * Lazily created single registry that holds one WebSdkObservable per action name. It is used to
 * forward native notifications to web bridge callbacks.
 */
package com.baidu.waimai.logisticslib.web;

import com.baidu.waimai.websdk.WMBridgeManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class WebSdkObservableManager {

    static WebSdkObservableManager instance;
    HashMap<String, WebSdkObservable> observables;

    private WebSdkObservableManager(){
        observables = new HashMap<>();
    }

    public static WebSdkObservableManager getInstance(){

        if (instance==null) {
            instance = new WebSdkObservableManager();
        }
        return instance;
    }

    public void addObservable(String actionName, final WMBridgeManager wmBridgeManager, final String callback){
        WebSdkObservable observable = observables.get(actionName);
        if (observable==null) {
            observable = new WebSdkObservable();
            observables.put(actionName, observable);
        }
        // Each call adds a new anonymous observer, and Observable rejects only duplicates that are
        // equal. Registering the same callback twice therefore makes each post send it twice.
        observable.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // The posted argument must be a Map. Its observerData value goes to the bridge,
                // and if the key is missing, null is sent.
                String data = (String) ((Map)arg).get("observerData");
                wmBridgeManager.sendMessage(callback, data);
            }
        });
    }

    public void removeObservable(String actionName, Observer observer){
        WebSdkObservable observable = observables.get(actionName);
        if (observable!=null) {
            observable.deleteObserver(observer);
        }
    }

    public void postNotification(String actionName, Map<String, String> data){
        WebSdkObservable observable = observables.get(actionName);
        if (observable!=null) {
            // notifyObservers does nothing unless the changed flag is set, and it clears the flag
            // afterwards, so setChanged is needed on every post.
            observable.setChanged();
            observable.notifyObservers(data);
        }
    }

}
