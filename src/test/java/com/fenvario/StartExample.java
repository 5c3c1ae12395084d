package com.fenvario;

import static org.robolectric.Shadows.shadowOf;

import facecloud.FaceCloudService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The start: the app under Robolectric with the stand-in face service, JS played by this class. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        FaceCloudService service = AppTest.startService(Config.apiKey, Config.secretKey);
        MainActivity main = AppTest.launchWithCamera(false);
        System.out.println("splash showing: " + ShadowDialog.getLatestDialog().isShowing() + ", permissions asked: "
                + Arrays.toString(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        for (boolean otherPhoto : new boolean[]{false, true}) {
            System.out.println("JS: ToBDCheck(\"" + AppTest.PERSON + "\"), camera gives " + (otherPhoto ? "another photo" : "the enrolled photo"));
            AppTest.rnModule(main).ToBDCheck(AppTest.PERSON);
            System.out.println("JS receives: " + AppTest.takePhoto(shadowOf(main).getNextStartedActivity(), AppTest.photo(otherPhoto)));
        }
        service.stop();
    }
}
