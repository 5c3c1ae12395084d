package com.fenvario;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.fenvario.module.RNModule;

import facecloud.FaceCloudService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String PERSON = "李四,110101198001010011";
    private FaceCloudService service;

    @Before
    public void startService() throws IOException {
        service = startService(Config.apiKey, Config.secretKey);
    }

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void startShowsSplashAndAsksForPermissions() {
        MainActivity main = launchWithCamera(false);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        TextView launchScreen = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.app_name), launchScreen.getText().toString());
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{CALL_PHONE, WRITE_EXTERNAL_STORAGE, READ_SMS, ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION}, request.requestedPermissions);
    }

    @Test
    public void startAsksNothingWhenLocationIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(launchWithCamera(false)).getLastRequestedPermission());
    }

    @Test
    public void toBDCheckVerifiesTheCameraPhotoForJs() throws Exception {
        MainActivity main = launchWithCamera(true);
        rnModule(main).ToBDCheck(PERSON);
        Intent faceCheck = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineFaceLivenessActivity.class.getName(), faceCheck.getComponent().getClassName());
        assertEquals("emit [BDCheck.callback, {returnCode=1}]", takePhoto(faceCheck, photo(false)));
        assertEquals("emit [BDCheck.callback, {returnCode=0}]", takePhoto(faceCheck, photo(true)));
    }

    @Test
    public void toBDCheckAsksForTheCameraWhenDenied() {
        MainActivity main = launchWithCamera(false);
        rnModule(main).ToBDCheck(PERSON);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(800, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
    }

    @Test
    public void refusedKeysEndInTheTokenToast() throws Exception {
        FaceCloudService otherKeys = startService("another-key", "another-secret");
        rnModule(launchWithCamera(true)).ToBDCheck(PERSON);
        waitFor(() -> "在线活体token获取失败".equals(ShadowToast.getTextOfLatestToast()));
        otherKeys.stop();
    }

    @Test
    public void testCardChecksItsNameAndItsResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        TestCardActivity card = Robolectric.buildActivity(TestCardActivity.class).setup().get();
        card.findViewById(R.id.scan_input_btn).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        card = Robolectric.buildActivity(TestCardActivity.class, new Intent().putExtra("username", "李四")
                .putExtra("idnumber", "110101198001010011")).setup().get();
        card.findViewById(R.id.scan_input_btn).performClick();
        assertEquals(OfflineFaceLivenessActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        Intent result = new Intent().putExtra("bestimage_path", save(photo(false), "photo.png").getPath());
        card.onActivityResult(TestCardActivity.OFFLINE_FACE_LIVENESS_REQUEST, Activity.RESULT_OK, result);
        waitFor(() -> "公安身份核实成功:100.0".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!card.isFinishing());

        card.onActivityResult(TestCardActivity.OFFLINE_FACE_LIVENESS_REQUEST, Activity.RESULT_OK, new Intent());
        assertEquals("离线活体图片没找到", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }

    static FaceCloudService startService(String apiKey, String secretKey) throws IOException {
        File reference = save(photo(false), "reference.png");
        FaceCloudService started = new FaceCloudService(0, apiKey, secretKey, Collections.singletonMap(PERSON, reference));
        Config.apiUrl = "http://127.0.0.1:" + started.getPort();
        return started;
    }

    static MainActivity launchWithCamera(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** As JS finds it: in the registry built from MainApplication's packages. */
    static RNModule rnModule(Activity activity) {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(RNModule.class);
    }

    /** Answers the face check's camera with the photo; returns what JS received. */
    static String takePhoto(Intent faceCheck, Bitmap photo) throws InterruptedException {
        OfflineFaceLivenessActivity activity = Robolectric.buildActivity(OfflineFaceLivenessActivity.class, faceCheck).setup().get();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(activity::isFinishing);
        return ShadowLog.getLogsForTag("ReactNativeJS").stream().reduce((first, last) -> last).get().msg;
    }

    static Bitmap photo(boolean negative) {
        int[] pixels = new int[64 * 64];
        for (int i = 0; i < pixels.length; i++) {
            int dx = i % 64 - 32;
            int dy = i / 64 - 28;
            pixels[i] = (dx * dx + dy * dy < 400) != negative ? Color.WHITE : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888);
    }

    static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
