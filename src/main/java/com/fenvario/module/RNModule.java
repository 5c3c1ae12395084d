/*
 * Bridges face-liveness verification to React Native JavaScript. ToBDCheck requests an access
 * token in the background, makes sure camera permission is granted, then starts
 * OfflineFaceLivenessActivity with the caller's name and id number. ResultCallback turns a score
 * into a device event. The host activity and the React context live in static fields, so
 * initTrackSDK and the constructor must both run before these calls.
 */
package com.fenvario.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvario.APIService;
import com.fenvario.Config;
import com.fenvario.OfflineFaceLivenessActivity;
import com.fenvario.OnResultListener;
import com.fenvario.exception.FaceException;
import com.fenvario.model.AccessToken;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RNModule extends ReactContextBaseJavaModule {
    /**
     * Set only by initTrackSDK. ToBDCheck and initAccessToken throw NullPointerException while it
     * is still null.
     */
    private static Activity activity;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_CAMERA = 102;
    public static final int OFFLINE_FACE_LIVENESS_REQUEST = 100;
    private static ReactApplicationContext reactContext;  //上下文对象
    private String filePath;

    /**
     * Starts true and turns false only when a non-empty token arrives, so a failed fetch leaves it
     * true.
     */
    private boolean waitAccesstoken;
    String username = "张三";
    String idnumber = "110101199001011234";

    public static void initTrackSDK(Activity mactivity) {
        activity = mactivity;
    }

    /**
     * Scores of 80 or more give returnCode 1 and lower ones give 0; for example, 80 gives 1 and
     * 79.5 gives 0. JavaScript receives the map as the BDCheck.callback event.
     */
    public static void ResultCallback(double score) {
        WritableMap map = Arguments.createMap();
        if (score>= 80){
            map.putInt("returnCode", 1);//实名成功
        }else {
            map.putInt("returnCode", 0);//实名失败

        }

        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("BDCheck.callback", map);
    }

    public RNModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.waitAccesstoken = true;
    }

    @Override
    public String getName() {
        return "RNModule";
    }

    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;

    /**
     * 人体检测
     */
    @ReactMethod
    public void ToBDCheck(String nameId) {
        // The token request is asynchronous and is sent on every call; the activity launch below
        // does not wait for it.
        initAccessToken();
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager
                .PERMISSION_DENIED) {
            // Without camera permission the call only asks for it under request code 800 and
            // returns without launching anything, so JavaScript must call again once permission is
            // granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
        } else {

                // nameId must hold the name and the id joined by a comma: "A,123" gives name A and
                // id 123. Input with no comma throws ArrayIndexOutOfBoundsException.
                String name = nameId.split(",")[0];
                String id = nameId.split(",")[1];
                Intent faceLivenessintent = new Intent(activity, OfflineFaceLivenessActivity.class);
                faceLivenessintent.putExtra("username", name);
                faceLivenessintent.putExtra("idnumber", id);
                activity.startActivity(faceLivenessintent);

        }
    }

    private void initAccessToken() {
        APIService.getInstance().init(activity.getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    waitAccesstoken = false;
                } else {
                    if (result != null)
                        Toast.makeText(activity, "在线活体token获取失败", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity, "在线活体token获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FaceException error) {
            }
        }, Config.apiKey, Config.secretKey);
    }

}
