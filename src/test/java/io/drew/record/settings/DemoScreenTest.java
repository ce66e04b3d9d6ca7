/*
 * Checks the customer-service demo screen. It runs without a title bar and asks for three
 * permissions with request code 0x11. It shows a toast when all of them are refused, and asks
 * nothing once they are held. Each request is seen through the shadow activity's last requested
 * permission, which stays null when none was made.
 */
package io.drew.record.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Window;

import com.m7.imkfsdk.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The customer-service demo screen (reached by nothing, opened directly).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void itAsksItsPermissionsOnceAndARefusalIsTold() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(demo.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ShadowActivity.PermissionsRequest request = shadowOf(demo).getLastRequestedPermission();
        assertEquals(0x11, request.requestCode);
        // The order of the array matters: assertArrayEquals compares position by position.
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        int denied = PackageManager.PERMISSION_DENIED;
        // Robolectric shows no system dialog, so the result is handed in directly; all three
        // denied leads to the storage toast.
        demo.onRequestPermissionsResult(0x11, PERMISSIONS, new int[]{denied, denied, denied});
        assertEquals("需要存储权限才能继续，请前往设置开启", ShadowToast.getTextOfLatestToast());

        shadowOf(demo.getApplication()).grantPermissions(PERMISSIONS);
        // A second instance, started after the shadow application grants all three, makes no
        // request.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }
}
