/*
 * Hosts the React Native screen as the app's main activity and starts the native services around
 * it. onCreate shows the splash screen before the React setup in super.onCreate, then initializes
 * JPush, asks for runtime permissions, registers update checking, and initializes the share and
 * tracking modules. The constructor stores each new instance in a static field so other code can
 * reach the current activity. Lifecycle and activity-result callbacks are forwarded to JPush and
 * UMShareAPI.
 */
package com.fenvario;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.fenvario.module.RNModule;
import com.fenvario.module.ShareModule;
import com.fenvario.util.PermissionUtils;
import com.cboy.rn.splashscreen.SplashScreen;
import com.facebook.react.ReactActivity;
import com.pgyersdk.update.PgyUpdateManager;
import com.umeng.socialize.UMShareAPI;

public class MainActivity extends ReactActivity {

    private static MainActivity mainActivity;

    /**
     * Must match the component name registered on the JavaScript side, or React Native cannot find
     * the root component to render.
     */
    @Override
    protected String getMainComponentName() {
        return "fenvario";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);
        JPushInterface.setDebugMode(false);//正式版的时候设置false，关闭调试
        JPushInterface.init(this);
        isPermissionLocal();

        // 启动检测更新
        new PgyUpdateManager.Builder().register();
        new PgyUpdateManager.Builder()
                .setForced(true)                //设置是否强制更新
                .setUserCanRetry(false)         //失败后是否提示重新下载
                .setDeleteHistroyApk(false)     // 检查更新前是否删除本地历史 Apk
                .register();

        ShareModule.initSocialSDK(this);
        RNModule.initTrackSDK(this);
    }

    /**
     * Overwrites the static reference on every construction, so getMainActivity returns the most
     * recently created instance, or null before any exists.
     */
    public MainActivity() {
        MainActivity.mainActivity = this;
    }

    public static MainActivity getMainActivity()
    {
        return MainActivity.mainActivity;
    }
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * 需要申请的权限
     */
    private String[] permissionArray = new String[]{
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_SMS,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 定位权限
     */
    public void isPermissionLocal() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            // Runtime permission checks apply only when both the device and the app's target SDK
            // are Android 6.0 or later; below that, permissions are granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
                // Only the coarse location grant is checked; when it is missing, the whole
                // permissionArray is requested with request code 2.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.checkPermissionArray(this, permissionArray, 2);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the social sharing SDK can finish login or share flows that it
        // started through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
