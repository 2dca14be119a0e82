/*
 * Base class for update agents: subclasses implement the four update actions and read the activity
 * last set through setActivity.
 */
package com.fenredor.syverio.update;

import android.app.Activity;

public abstract class SYVERIOUpdateAgent {

    protected Activity activity;

    public void setActivity(Activity ctx) {
        activity = ctx;
    }

    public abstract void xgUpdate(String version);

    public abstract void startUpdate();

    public abstract void startFullUpdate();

    public abstract void startForceUpdate();

}
