/*
 * Stores itself in a static field when Android creates it, so getInstance returns null before
 * onCreate runs, and then calls ChannelUtils.getChannel at start.
 */
package com.zennora.reader.jinshu.lib_common;

import android.app.Application;

import com.zennora.reader.jinshu.lib_common.channel.ChannelUtils;

/**
 * The app's start: Android creates it from the manifest.
 */
public class ReaderApplication extends Application {

    private static ReaderApplication instance;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ChannelUtils.getChannel();
    }
}
