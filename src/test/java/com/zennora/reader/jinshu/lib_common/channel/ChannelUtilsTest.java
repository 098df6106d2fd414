/*
 * Checks the order in which ChannelUtils picks the channel: a non-empty CHANNEL meta-data value
 * wins, then the channel pair in the installed APK's signing block, then yls_toutiao. Each test
 * sets the meta-data through Robolectric's package-manager shadow. It also points sourceDir at a
 * small handmade zip with signingBlock's bytes spliced in before the central directory.
 */
package com.zennora.reader.jinshu.lib_common.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetChannel() {
        ChannelUtils.channel = "";
    }

    @Test
    public void configuredChannelComesBeforeTheApks() throws Exception {
        setConfiguredChannel("w_vivo");
        installApk(signingBlock("{\"channel\":\"j_huawei\"}"));
        assertEquals("w_vivo", resolve());
        assertFalse(ChannelUtils.isToutiaoChannel());
    }

    @Test
    public void emptyConfiguredChannelFallsThroughToTheApk() {
        setConfiguredChannel("");
        assertEquals("yls_toutiao", resolve());
    }

    @Test
    public void apkChannelAnswersWhenConfigHasNone() throws Exception {
        installApk(signingBlock("{\"channel\":\"j_huawei\"}"));
        assertEquals("j_huawei", resolve());
        assertFalse(ChannelUtils.isToutiaoChannel());
    }

    @Test
    public void apkWithoutChannelGivesTheDefault() throws Exception {
        // An empty block leaves the zip with no signing block at all, so the reader fails and the
        // default answers; the second APK has a block, but its JSON has no "channel" field.
        installApk(new byte[0]);
        assertEquals("yls_toutiao", resolve());
        installApk(signingBlock("{\"store\":\"huawei\"}"));
        assertEquals("yls_toutiao", resolve());
    }

    private static String resolve() {
        // Clearing first makes getChannel resolve again rather than return a value left by an
        // earlier call.
        ChannelUtils.channel = "";
        return ChannelUtils.getChannel();
    }

    private void setConfiguredChannel(String channel) {
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", channel);
        // Writes into the package info that the shadow keeps, which the package manager then
        // reports as the application's meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    /** Writes a small zip with the block put before its central directory, as the installed APK. */
    private void installApk(byte[] block) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
        }
        ByteBuffer zip = ByteBuffer.wrap(zipped.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // The zip has no comment, so its end record starts 22 bytes from the end; the offset at
        // +16 grows by the block's length because the block is inserted in front of the central
        // directory.
        int endOfCentralDirectory = zip.capacity() - 22;
        int centralDirectory = zip.getInt(endOfCentralDirectory + 16);
        zip.putInt(endOfCentralDirectory + 16, centralDirectory + block.length);
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(zip.array(), 0, centralDirectory);
        apk.write(block);
        apk.write(zip.array(), centralDirectory, zip.capacity() - centralDirectory);
        File file = folder.newFile();
        Files.write(file.toPath(), apk.toByteArray());
        app.getApplicationInfo().sourceDir = file.getPath();
    }

    private static byte[] signingBlock(String json) {
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        // The layout is a leading size (8), one pair of length (8), ID (4) and value, then a
        // trailing size (8) and the 16-byte magic; for example, 20 bytes of JSON give 64 bytes
        // with size 56.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size);
        block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        return block.array();
    }
}
