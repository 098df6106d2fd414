/*
 * Finds the APK's zip end-of-central-directory record and follows its central-directory offset
 * back to the signing block that sits just before it. It then walks that block's length-prefixed
 * ID-value pairs to find the channel pair. getChannel opens the installed APK and parses the
 * pair's value as JSON. It falls back to the given default on any failure: no signing block, no
 * channel pair, bad JSON or an empty "channel" field. Every read goes through read, which seeks
 * and decodes bytes as little-endian.
 */
package com.zennora.reader.jinshu.lib_common.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel written into the installed APK's signing block: the ID-value pair 0x71777777
 * holds a JSON object whose "channel" is the answer.
 */
public class WalleChannelReader {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String channel = new JSONObject(readChannelBlock(apk)).optString("channel");
            return channel.isEmpty() ? defaultChannel : channel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    /** The UTF-8 value of the channel pair; throws when the APK has no such pair. */
    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        // Offset 16 in the end record holds the central directory's start as an unsigned 32-bit
        // value, and the mask keeps offsets above 2 GiB from turning negative.
        long centralDirectory = read(apk, findEndOfCentralDirectory(apk) + 16, 4).getInt() & 0xffffffffL;
        // The block ends with its size (8 bytes) followed by the 16-byte magic, right before the
        // central directory.
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        long blockSize = footer.getLong();
        if (!SIGNING_BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
            throw new IOException("no APK signing block");
        }
        // The size field leaves out the block's leading 8-byte copy of itself, so centralDirectory
        // - blockSize points just past that copy, and blockSize - 24 bytes stops before the
        // footer; for example, a 20-byte value gives size 56 and 32 bytes of pairs.
        ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) blockSize - 24);
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int id = pairs.getInt();
            if (id == CHANNEL_BLOCK_ID) {
                return new String(pairs.array(), pairs.position(), (int) length - 4, StandardCharsets.UTF_8);
            }
            // Each pair's length counts the 4-byte ID plus the value, so skipping length - 4 bytes
            // lands on the next pair.
            pairs.position(pairs.position() + (int) length - 4);
        }
        throw new IOException("no channel in the APK signing block");
    }

    private static long findEndOfCentralDirectory(RandomAccessFile apk) throws IOException {
        // 22 bytes is the size of the end record without a comment, and scanning back a further
        // 0xffff bytes covers the longest zip comment allowed.
        long end = apk.length() - 22;
        for (long offset = end; offset >= Math.max(0, end - 0xffff); offset--) {
            if (read(apk, offset, 4).getInt() == EOCD_SIGNATURE) {
                return offset;
            }
        }
        throw new IOException("no end of central directory");
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
