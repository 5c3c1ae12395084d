package com.fenvario.module;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

public class ShareModule {

    /**
     * 初始化分享SDK
     */
    public static void initSocialSDK(Activity activity) {
        UMShareAPI.get(activity);
    }
}
