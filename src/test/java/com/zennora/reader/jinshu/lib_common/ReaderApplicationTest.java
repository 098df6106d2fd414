/*
 * Checks under Robolectric that the manifest's application is ReaderApplication and that its start
 * sets the channel and the app identity. It then restarts the application under other package
 * names to check how AppUtils maps each package to an app, a directory name and a platform name.
 * With no channel configured and none in the test APK, the channel is yls_toutiao.
 */
package com.zennora.reader.jinshu.lib_common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zennora.reader.jinshu.lib_common.channel.ChannelUtils;
import com.zennora.reader.jinshu.lib_common.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void startsFromManifestAndResolvesChannelAndApp() {
        assertSame(RuntimeEnvironment.getApplication(), ReaderApplication.getInstance());
        assertEquals("yls_toutiao", ChannelUtils.channel);
        assertTrue(ChannelUtils.isToutiaoChannel());
        assertEquals(AppUtils.APP.JINSHU, AppUtils.getCurrentApp());
        assertEquals("wangshu", AppUtils.getAppDirName());
        assertEquals("android_jinshu", AppUtils.getPlatformName());
        assertArrayEquals(AppUtils.APP.values(), AppUtils.APP.getAllApps());
    }

    @Test
    public void otherPackagesMapToTheirApps() {
        // Each call runs onCreate on a new instance, so the assertions after it see the identity
        // chosen for that package name.
        startAs("com.novel.reader.lian");
        assertEquals(AppUtils.APP.WANNENG, AppUtils.getCurrentApp());
        assertEquals("lian", AppUtils.getAppDirName());
        assertEquals("android_fanyue", AppUtils.getPlatformName());

        startAs("com.example.unknown");
        // A package that matches no app falls back to WANGSHU.
        assertEquals(AppUtils.APP.WANGSHU, AppUtils.getCurrentApp());
        assertEquals("wangshu", AppUtils.getAppDirName());
        assertEquals("android_wangshu", AppUtils.getPlatformName());
    }

    private static void startAs(String packageName) {
        // The anonymous subclass changes only getPackageName, and onCreate is called by hand
        // because Android does not create this instance.
        new ReaderApplication() {
            @Override
            public String getPackageName() {
                return packageName;
            }
        }.onCreate();
    }
}
