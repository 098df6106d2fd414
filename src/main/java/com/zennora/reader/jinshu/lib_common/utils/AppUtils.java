/*
 * Identifies which branded build is running by comparing the application's package name against
 * known names, and maps that brand to a storage directory name and a platform name. getCurrentApp
 * is the single point of detection; the other two methods derive their results from it. An
 * unrecognised package is treated as WANGSHU, so by default the directory is "wangshu" and the
 * platform is "android_wangshu".
 */
package com.zennora.reader.jinshu.lib_common.utils;

import com.zennora.reader.jinshu.lib_common.ReaderApplication;

public class AppUtils {

    /**
     * Each brand carries its display name in Chinese.
     */
    public enum APP {
        JINSHU("锦书"),
        WANGSHU("网书"),
        FANYUE("泛阅"),
        TIANMAN("小甜漫"),
        YUEYIN("阅吟"),
        ZHUIXIANG("追享"),
        QINGHUI("青荟"),
        ZHULANG("逐浪"),
        LIANDU("连读"),
        WANNENG("万能小说"),
        PATCH("布丁漫画"),
        JIEMENKAN("解闷看"),
        YOULESHUA("有乐刷"),
        MIAOSHUANGKAN("妙爽看");

        /**
         * app名称
         */
        private final String app_name;

        APP(String appName) {
            this.app_name = appName;
        }


        /**
         * 获取所有应用类型
         */
        public static APP[] getAllApps() {
            // Builds a new array in declaration order on each call. A newly added constant must
            // also be listed here, or it will be left out.
            return new APP[]{JINSHU, WANGSHU, FANYUE, TIANMAN, YUEYIN, ZHUIXIANG, QINGHUI, ZHULANG, LIANDU, WANNENG, PATCH, JIEMENKAN, YOULESHUA, MIAOSHUANGKAN};
        }

    }

    public static APP getCurrentApp() {
        // The package name comes from the application singleton, so the instance must already
        // exist when this is called.
        String pkgName = ReaderApplication.getInstance().getPackageName();
        if ("com.zennora.reader.jinshu".equals(pkgName)) {
            return APP.JINSHU;
        } else if ("com.zennora.reader.wangshu".equals(pkgName)) {
            return APP.WANGSHU;
        } else if ("com.zennora.reader.fanyue".equals(pkgName)) {
            return APP.FANYUE;
        } else if ("com.zennora.reader.tianman".equals(pkgName)) {
            return APP.TIANMAN;
        } else if ("com.zennora.reader.yueyin".equals(pkgName)) {
            return APP.YUEYIN;
        } else if ("com.zennora.reader.zhuixiang".equals(pkgName)) {
            return APP.ZHUIXIANG;
        } else if ("com.zennora.reader.qinghui".equals(pkgName)) {
            return APP.QINGHUI;
        } else if ("com.zennora.reader.zlvest".equals(pkgName)) {
            return APP.ZHULANG;
        } else if ("com.zennora.reader.ldvest".equals(pkgName)) {
            return APP.LIANDU;
        } else if ("com.novel.reader.lian".equals(pkgName) || "com.zennora.reader.wanneng".equals(pkgName)) {
            return APP.WANNENG;
        } else if ("com.zennora.reader.patch".equals(pkgName)) {
            return APP.PATCH;
        } else if ("com.zennora.reader.relieveboredom".equals(pkgName)) {
            //解闷看
            return APP.JIEMENKAN;
        } else if ("com.zennora.reader.happybrush".equals(pkgName)) {
            //有乐刷
            return APP.YOULESHUA;
        } else if ("com.zennora.reader.baldness".equals(pkgName)) {
            //妙爽看
            return APP.MIAOSHUANGKAN;
        } else {
            // Fallback for any package not listed above, including debug or renamed builds.
            return APP.WANGSHU;
        }
    }


    /**
     * 获取根据包名获取目录名
     */
    public static String getAppDirName() {
        String path;
        // getCurrentApp is re-evaluated in each branch. JINSHU has no branch of its own, so it
        // reaches the else case and shares the "wangshu" directory with WANGSHU.
        if (getCurrentApp() == APP.FANYUE) {
            path = "fanyue";
        } else if (getCurrentApp() == APP.TIANMAN) {
            path = "tianman";
        } else if (getCurrentApp() == APP.YUEYIN) {
            path = "yueyin";
        } else if (getCurrentApp() == APP.ZHUIXIANG) {
            path = "zhuixiang";
        } else if (getCurrentApp() == APP.QINGHUI) {
            path = "qinghui";
        } else if (getCurrentApp() == APP.ZHULANG) {
            path = "zlvest";
        } else if (getCurrentApp() == APP.LIANDU) {
            path = "ldvest";
        } else if (getCurrentApp() == APP.WANNENG) {
            // The directory name for WANNENG is "lian", the suffix of its first package name, not
            // "wanneng".
            path = "lian";
        } else if (getCurrentApp() == APP.PATCH) {
            path = "patch";
        } else if (getCurrentApp() == APP.JIEMENKAN) {
            //解闷看
            path = "relieveboredom";
        } else if (getCurrentApp() == APP.YOULESHUA) {
            //有乐刷
            path = "happybrush";
        } else if (getCurrentApp() == APP.MIAOSHUANGKAN) {
            //妙爽看
            path = "baldness";
        } else {
            path = "wangshu";
        }
        return path;
    }


    /**
     * Only JINSHU and WANGSHU get their own platform names. Every other brand, including
     * MIAOSHUANGKAN, returns "android_fanyue".
     */
    public static String getPlatformName() {
        if (getCurrentApp() == APP.JINSHU) {
            return "android_jinshu";
        } else if (getCurrentApp() == APP.WANGSHU) {
            return "android_wangshu";
        } else {
            return "android_fanyue";
        }
    }

}
