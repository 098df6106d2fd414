/*
 * Resolves the app's distribution channel name once and caches it in a shared static field. It
 * tries a config-based reader first, then a Walle-based reader given a default, and finally a
 * hard-coded default. isToutiaoChannel reads the cached field directly rather than calling
 * getChannel, so it only gives a meaningful answer after getChannel has run at least once.
 */
package com.zennora.reader.jinshu.lib_common.channel;

import android.text.TextUtils;

import com.zennora.reader.jinshu.lib_common.ReaderApplication;

import channelreader.ConfigChannelReader;

public class ChannelUtils {
    /**
     * Each of these fourteen arrays holds twelve ids built from one prefix and the same store
     * suffixes in the same order, so index i names the same store under every prefix (for example,
     * index 0 is always the xiaomi entry).
     */
    public static final String[] wChannelIds = { "w_xiaomi", "w_vivo", "w_oppo", "w_ali", "w_samsung", "w_qihu360", "w_lenovo", "w_meizu", "w_qq", "w_baidu", "w_appchina", "w_huawei" };
    public static final String[] jChannelIds = { "j_xiaomi", "j_vivo", "j_oppo", "j_ali", "j_samsung", "j_qihu360", "j_lenovo", "j_meizu", "j_qq", "j_baidu", "j_appchina", "j_huawei" };

    /**
     * The prefixes used by these arrays are the same fourteen checked in isToutiaoChannel.
     */
    public static final String[] yChannelIds = { "y_xiaomi", "y_vivo", "y_oppo", "y_ali", "y_samsung", "y_qihu360", "y_lenovo", "y_meizu", "y_qq", "y_baidu", "y_appchina", "y_huawei" };
    public static final String[] xChannelIds = { "x_xiaomi", "x_vivo", "x_oppo", "x_ali", "x_samsung", "x_qihu360", "x_lenovo", "x_meizu", "x_qq", "x_baidu", "x_appchina", "x_huawei" };
    public static final String[] eChannelIds = { "e_xiaomi", "e_vivo", "e_oppo", "e_ali", "e_samsung", "e_qihu360", "e_lenovo", "e_meizu", "e_qq", "e_baidu", "e_appchina", "e_huawei" };
    public static final String[] zChannelIds = { "z_xiaomi", "z_vivo", "z_oppo", "z_ali", "z_samsung", "z_qihu360", "z_lenovo", "z_meizu", "z_qq", "z_baidu", "z_appchina", "z_huawei" };
    public static final String[] qChannelIds = { "q_xiaomi", "q_vivo", "q_oppo", "q_ali", "q_samsung", "q_qihu360", "q_lenovo", "q_meizu", "q_qq", "q_baidu", "q_appchina", "q_huawei" };
    public static final String[] zlChannelIds = { "zl_xiaomi", "zl_vivo", "zl_oppo", "zl_ali", "zl_samsung", "zl_qihu360", "zl_lenovo", "zl_meizu", "zl_qq", "zl_baidu", "zl_appchina", "zl_huawei" };
    public static final String[] ldChannelIds = { "ld_xiaomi", "ld_vivo", "ld_oppo", "ld_ali", "ld_samsung", "ld_qihu360", "ld_lenovo", "ld_meizu", "ld_qq", "ld_baidu", "ld_appchina", "ld_huawei" };
    public static final String[] wnChannelIds = { "wn_xiaomi", "wn_vivo", "wn_oppo", "wn_ali", "wn_samsung", "wn_qihu360", "wn_lenovo", "wn_meizu", "wn_qq", "wn_baidu", "wn_appchina", "wn_huawei" };
    public static final String[] bdChannelIds = { "bd_xiaomi", "bd_vivo", "bd_oppo", "bd_ali", "bd_samsung", "bd_qihu360", "bd_lenovo", "bd_meizu", "bd_qq", "bd_baidu", "bd_appchina", "bd_huawei" };
    public static final String[] jmkChannelIds = { "jmk_xiaomi", "jmk_vivo", "jmk_oppo", "jmk_ali", "jmk_samsung", "jmk_qihu360", "jmk_lenovo", "jmk_meizu", "jmk_qq", "jmk_baidu", "jmk_appchina", "jmk_huawei" };
    public static final String[] ylsChannelIds = { "yls_xiaomi", "yls_vivo", "yls_oppo", "yls_ali", "yls_samsung", "yls_qihu360", "yls_lenovo", "yls_meizu", "yls_qq", "yls_baidu", "yls_appchina", "yls_huawei" };
    public static final String[] mskChannelIds = { "msk_xiaomi", "msk_vivo", "msk_oppo", "msk_ali", "msk_samsung", "msk_qihu360", "msk_lenovo", "msk_meizu", "msk_qq", "msk_baidu", "msk_appchina", "msk_huawei" };

    /**
     * Cached channel; empty means not yet resolved. Because it is public and mutable, any direct
     * write skips the resolution steps in getChannel.
     */
    public static String channel = "";

    /**
     * 渠道：先取缓存，再依次尝试两个来源，最后用默认渠道
     */
    public static String getChannel() {
        // TextUtils.isEmpty treats null and "" alike, so a null result from either reader below
        // falls through to the next source.
        if(!TextUtils.isEmpty(channel)){
            return channel;
        }

        channel = ConfigChannelReader.readChannel(ReaderApplication.getInstance());

        if(!TextUtils.isEmpty(channel)){
            return channel;
        }

        // Second source, given "yls_toutiao" as its fallback value.
        channel = WalleChannelReader.getChannel(ReaderApplication.getInstance(), "yls_toutiao");

        if(!TextUtils.isEmpty(channel)){
            return channel;
        }

        // Last resort, so getChannel never returns empty. For example, if both readers yield
        // nothing, channel becomes "yls_toutiao" and isToutiaoChannel then returns true.
        channel = "yls_toutiao";

        return channel;
    }

    public static boolean isToutiaoChannel(){
        // Uses exact string equality, one check per prefix, with no prefix parsing. A new prefix
        // must be added here explicitly.
        return "j_toutiao".equals(channel) || "w_toutiao".equals(channel)
                || "y_toutiao".equals(channel) || "x_toutiao".equals(channel)
                || "e_toutiao".equals(channel) || "z_toutiao".equals(channel)
                || "q_toutiao".equals(channel) || "zl_toutiao".equals(channel)
                || "ld_toutiao".equals(channel) || "wn_toutiao".equals(channel)
                || "bd_toutiao".equals(channel) || "jmk_toutiao".equals(channel)
                || "yls_toutiao".equals(channel) || "msk_toutiao".equals(channel);
    }

}
