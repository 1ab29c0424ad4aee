/*
 * Sends homepage appear and disappear biz events only for the page whose spm equals the one set
 * through updateHomePageSpm. Until that value is set to something non-empty, both methods send
 * nothing.
 */
package com.ralrolia.android.uef.base.page;

import com.ralrolia.android.ltracker.UTMonitor.LTracker;
import com.ralrolia.android.uef.UEFManager;

import app.util2.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于标识首页，以方便进行appear和disappear进行打点
 */
public enum  HomePage {

    inst;

    private String homePageSpm;

    public void pageAppear(Object page){
        String spm = LTracker.getPageSpm(page);
        // The match is an exact string comparison, so a page whose spm differs from the configured
        // one in any way sends nothing.
        if(StringUtils2.isNotEmpty(homePageSpm) && homePageSpm.equals(spm)){
            Map<String, String> p = new HashMap<String, String>();
            p.put("_uef_id", "900443");
            UEFManager.sendBizEvent("homepage" , "appear", p);
        }
    }

    public void pageDisAppear(Object page){
        String spm = LTracker.getPageSpm(page);
        if(StringUtils2.isNotEmpty(homePageSpm) && homePageSpm.equals(spm)){
            Map<String, String> p = new HashMap<String, String>();
            p.put("_uef_id", "900451");
            UEFManager.sendBizEvent("homepage" , "disappear", p);
        }
    }

    public void updateHomePageSpm(String spm){
        homePageSpm  = spm;
    }
}
