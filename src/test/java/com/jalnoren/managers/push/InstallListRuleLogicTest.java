/*
 * Checks InstallListRuleLogic.isMeetRequire against packages installed into Robolectric's package
 * manager. The rule helper builds rule JSON, and install adds packages one at a time between
 * checks. A result can therefore change after an install without any change to the rule.
 */
package com.jalnoren.managers.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallListRuleLogicTest {

    /**
     * Registers a minimal PackageInfo with the shadow package manager. The ApplicationInfo is
     * filled too, with the same package name, so lookups through either object find the package.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(App.get().getPackageManager()).installPackage(info);
    }

    /**
     * Builds the rule JSON. For example, rule("1", "a", "b") gives
     * {"platform":"2","ruleType":"1","apkList":[{"apk":"a"},{"apk":"b"}]}. The platform is always
     * "2" here.
     */
    private static String rule(String ruleType, String... apks) {
        StringBuilder list = new StringBuilder();
        for (String apk : apks) {
            // A comma goes before every entry except the first, so the list stays valid JSON. No
            // apks give an empty array.
            list.append(list.length() == 0 ? "" : ",").append("{\"apk\":\"").append(apk).append("\"}");
        }
        return "{\"platform\":\"2\",\"ruleType\":\"" + ruleType + "\",\"apkList\":[" + list + "]}";
    }

    @Test
    public void pushShowsOnlyWhenTheListedOwnAppsAreInstalledAsTheRuleSays() {
        install("com.ralbetec.jalnoren.a");
        InstallListRuleLogic logic = new InstallListRuleLogic();

        // The cast selects the String overload. With no rule, the push is allowed.
        assertTrue(logic.isMeetRequire((String) null));
        // With only package a installed, ruleType "2" passes on the two-package list while
        // ruleType "1" fails. Installing b then makes ruleType "1" pass.
        assertTrue(logic.isMeetRequire(rule("2", "com.ralbetec.jalnoren.a", "com.ralbetec.jalnoren.b")));
        assertFalse(logic.isMeetRequire(rule("1", "com.ralbetec.jalnoren.a", "com.ralbetec.jalnoren.b")));
        install("com.ralbetec.jalnoren.b");
        assertTrue(logic.isMeetRequire(rule("1", "com.ralbetec.jalnoren.a", "com.ralbetec.jalnoren.b")));
        // A rule whose platform is "1" and that has no ruleType or list does not pass.
        assertFalse(logic.isMeetRequire("{\"platform\":\"1\"}"));
    }
}
