/*
 * Starts the app through StartDriver, then calls the apk routes through
 * PlatformSystem.openProtocol and checks the intents they start. Uninstall is launched for a
 * result from the started main activity; the test then feeds back the uninstaller's OK result and
 * looks for the game being told through Cocos2dxHelper. The three install routes
 * (installApkWithInfo, installApk, and install with a file path) each expect an ACTION_VIEW intent
 * carrying the apk as a FileProvider content URI with the read grant.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.jalnoren.app.C;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.start.StartDriver;
import com.jalnoren.utils.ApkUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The game's apk/* routes from a started app. */
@RunWith(RobolectricTestRunner.class)
public class ApkRoutesTest {

    @Test
    public void uninstallApp_gameHearsTheResult() {
        // StartDriver returns the launched activity; the uninstall intent is expected on it, not
        // on the application, because it is started for a result.
        Activity main = new StartDriver().start(StartDriver.launcherIntent());

        assertTrue(PlatformSystem.openProtocol("jalnoren://apk/uninstallApp?{\"appKey\":\"com.example.game\"}", "1")
                .contains("\"code\":1"));
        // Only an activity started for a result shows up here, which is also how this line proves
        // startActivityForResult was used.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, started.intent.getAction());
        assertEquals("package:com.example.game", started.intent.getDataString());
        // The request code is pinned, because the result fed back below is matched by the activity
        // on this same code.
        assertEquals(8402, started.requestCode);

        // the system uninstaller returns; the package is gone
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Idles the main looper so result handling posted to the main thread finishes before the
        // messages are read.
        shadowOf(Looper.getMainLooper()).idle();
        String heard = null;
        // Keeps the last message that mentions UNINSTALL_CALLBACK, in case earlier messages also
        // name it.
        for (String message : Cocos2dxHelper.received()) {
            if (message.contains("UNINSTALL_CALLBACK")) heard = message;
        }
        // The callback must report UNINSTALL_OK together with 1; the message itself is the failure
        // text.
        assertTrue(String.valueOf(heard), heard != null && heard.contains("UNINSTALL_OK") && heard.contains("1"));
    }

    @Test
    public void installApkWithInfo_installsTheDownloadedApk() throws Exception {
        new StartDriver().start(StartDriver.launcherIntent());
        // the shared storage holds the apk folder, as on a device (C.Path stays the first test's)
        ShadowEnvironment.setExternalStorageDirectory(new File(C.Path.SD_PATH).toPath());
        // ApkUtil.getApkPath gives where the downloaded apk for a package is expected; an empty
        // file there is enough, because only the intent is checked.
        File apk = new File(ApkUtil.getApkPath("com.example.game"));
        // The apk folder does not exist in a fresh sandbox, so it is created before the file.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        assertTrue(apk.exists());

        assertTrue(PlatformSystem.openProtocol("jalnoren://apk/installApkWithInfo?{\"appKey\":\"com.example.game\"}", "1")
                .contains("\"code\":1"));
        Intent install = shadowOf(StartDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The expected URI is built with the same FileProvider authority, so the check does not
        // depend on how paths map to URI segments.
        Uri uri = FileProvider.getUriForFile(StartDriver.app(), "com.jalnoren.fileprovider", apk);
        assertEquals(uri, install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // apk/installApk installs the same file, and so does apk/install with its path
        assertTrue(PlatformSystem.openProtocol("jalnoren://apk/installApk?{\"appKey\":\"com.example.game\"}", "1")
                .contains("\"code\":1"));
        assertEquals(uri, shadowOf(StartDriver.app()).getNextStartedActivity().getData());
        // The reply code of install is not asserted; only the intent it starts is compared.
        PlatformSystem.openProtocol("jalnoren://apk/install?{\"appKey\":\"com.example.game\",\"filePath\":\""
                + apk.getAbsolutePath() + "\"}", "1");
        Intent fromPath = shadowOf(StartDriver.app()).getNextStartedActivity();
        assertEquals(uri, fromPath.getData());
        assertTrue((fromPath.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
