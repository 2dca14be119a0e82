package com.fenredor.syverio.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's application hooks, as ApplicationUtils finds them by name; it records each call.
 */
public class ChannelApplicationImpl extends ChannelApplication {
    static final List<String> calls = new ArrayList<>();

    @Override
    public void attachBaseContext(Context base) {
        calls.add("attachBaseContext");
    }

    @Override
    public void onCreate() {
        calls.add("onCreate:" + (getApplication() instanceof SYVERIOApplication));
    }

    @Override
    public void onTerminate() {
        calls.add("onTerminate");
    }
}
