package com.fenvario;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenvario.exception.FaceException;
import com.fenvario.model.LivenessVsIdcardResult;
import com.fenvario.module.RNModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用相机拍人脸照片：有username时核实并经RNModule.ResultCallback告知JS，否则以bestimage_path返回。
 */
public class OfflineFaceLivenessActivity extends Activity {
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        String username = getIntent().getStringExtra("username");
        File file = new File(getFilesDir(), "bestimage.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            if (username != null) {
                RNModule.ResultCallback(0);
            }
            finish();
            return;
        }
        if (username == null) {
            setResult(RESULT_OK, new Intent().putExtra("bestimage_path", file.getPath()));
            finish();
            return;
        }
        APIService.getInstance().policeVerify(username, getIntent().getStringExtra("idnumber"), file.getPath(),
                new OnResultListener<LivenessVsIdcardResult>() {
                    @Override
                    public void onResult(LivenessVsIdcardResult result) {
                        RNModule.ResultCallback(result.getScore());
                        finish();
                    }

                    @Override
                    public void onError(FaceException error) {
                        RNModule.ResultCallback(0);
                        finish();
                    }
                });
    }
}
