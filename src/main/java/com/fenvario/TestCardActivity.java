/*
 * Drives an identity check that pairs a live face capture with the name and ID number passed in
 * the starting intent. A tap fetches an access token asynchronously and, once camera permission is
 * held, launches OfflineFaceLivenessActivity for a result. The returned best-image path and the
 * token's arrival are two independent events. policeVerify runs on each of them and proceeds only
 * when both the path and the token are present, so verification starts on whichever comes second.
 * The captured image is deleted after a passing score or an error.
 */
package com.fenvario;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenvario.exception.FaceException;
import com.fenvario.model.AccessToken;
import com.fenvario.model.LivenessVsIdcardResult;

import java.io.File;

public class TestCardActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int OFFLINE_FACE_LIVENESS_REQUEST = 100;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_CAMERA = 102;
    private AlertDialog.Builder alertDialog;

    private Button scanInputBtn;
    /**
     * Cleared only when the token request succeeds with a non-empty token; until then,
     * policeVerify does nothing.
     */
    private boolean waitAccesstoken = true;

    private String username = "";
    private String idnumber = "";

    /**
     * Set from the liveness activity's result and read later by the token callback and by delete.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_layout);
        // Either extra may be absent, leaving the field null; jumpToOnlineVerify checks both with
        // TextUtils.isEmpty, which treats null as empty.
        username = getIntent().getStringExtra("username");
        idnumber = getIntent().getStringExtra("idnumber");
        alertDialog = new AlertDialog.Builder(this);
        findView();
        addListener();
    }

    private void findView() {
        scanInputBtn = findViewById(R.id.scan_input_btn);
    }

    private void addListener() {
        scanInputBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Requested on every tap, before the permission check, so the token can arrive while the
        // liveness screen is still open.
        initAccessToken();

        // When camera access is denied, only the permission request is made and the liveness
        // screen is not launched on this tap.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED) {
            // 申请授权，第一个参数为Activity，第二个参数为需要申请的权限，第三个参数为本次请求的识别码
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
        } else {
            jumpToOnlineVerify();
        }
    }

    private void initAccessToken() {
        APIService.getInstance().init(getApplicationContext());
        APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // On success it retries policeVerify, which covers the case where the liveness
                // image came back before the token did.
                if (result != null && !TextUtils.isEmpty(result.getAccessToken())) {
                    waitAccesstoken = false;
                    policeVerify(filePath);
                } else {
                    if (result != null) {
                        Toast.makeText(TestCardActivity.this, "在线活体token获取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TestCardActivity.this, "在线活体token获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(FaceException error) {
                Toast.makeText(TestCardActivity.this, "在线活体token获取失败", Toast.LENGTH_SHORT).show();
            }
        }, Config.apiKey, Config.secretKey);
    }

    private void jumpToOnlineVerify() {
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(TestCardActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idnumber)) {
            Toast.makeText(TestCardActivity.this, "身份证不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Intent faceLivenessintent = new Intent(TestCardActivity.this, OfflineFaceLivenessActivity.class);
            startActivityForResult(faceLivenessintent, OFFLINE_FACE_LIVENESS_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a missing result intent, closes this activity.
        if (requestCode == OFFLINE_FACE_LIVENESS_REQUEST && data != null) {
            filePath = data.getStringExtra("bestimage_path");

            if (TextUtils.isEmpty(filePath)) {
                Toast.makeText(TestCardActivity.this, "离线活体图片没找到", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                BitmapFactory.decodeFile(filePath);
                policeVerify(filePath);
            }
        } else {
            finish();
        }
    }

    private void policeVerify(String filePath) {
        // Both conditions are needed because this is called from two places: with the path set but
        // the token pending, it returns, and the token callback calls it again.
        if (!TextUtils.isEmpty(filePath) && !waitAccesstoken) {
            File file = new File(filePath);
            if (file.exists()) {
                APIService.getInstance().policeVerify(username, idnumber, filePath, new OnResultListener<LivenessVsIdcardResult>() {
                    @Override
                    public void onResult(LivenessVsIdcardResult result) {
                        // Scores of 80 or more count as a match: 85.5 shows success and deletes
                        // the image, while 79.9 shows failure and keeps the file.
                        if (result != null && result.getScore() >= 80.0d) {
                            delete();
                            Toast.makeText(TestCardActivity.this, "公安身份核实成功:" + result.getScore(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TestCardActivity.this, "公安身份核实失败:" + (result != null ? result.getScore() : ""), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(FaceException error) {
                        // Unlike a low score, an error also removes the image file before the
                        // message is shown.
                        delete();
                        Toast.makeText(TestCardActivity.this, "公安身份核实失败:" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Removes the image at the current filePath if it is still on disk.
     */
    private void delete() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
