// Stand-in for the update component: it asks the server stand-in (updateUrl in
// syverio_service_update.properties) for the latest version and offers a newer one in a dialog;
// the update itself is the download address opened on the device.
package com.fenredor.syverio.update;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.NetworkUtils;
import com.fenredor.powerking.sdkclient.ProductConfig;
import com.fenredor.powerking.sdkclient.SYVERIOLog;
import com.fenredor.powerking.sdkclient.Util;

public class SYVERIOUpdateAgentImpl extends SYVERIOUpdateAgent {
    /** The server's answer: version, url, fullUrl, force. */
    private JSONObject latest;

    /**
     * @param version the game's version; null takes the app's versionName
     */
    @Override
    public void xgUpdate(String version) {
        try {
            if (version == null) {
                version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            }
            latest = NetworkUtils.parseJson(Util.doGetInThread(Util.getUpdateConfig("updateUrl", "")
                    + "?appId=" + ProductConfig.getXgAppId() + "&version=" + version));
        } catch (Exception e) {
            SYVERIOLog.logE("update check failed", e);
            return;
        }
        if (latest == null || compare(latest.getString("version"), version) <= 0) {
            return;
        }
        if (latest.getBooleanValue("force")) {
            startForceUpdate();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("发现新版本 " + latest.getString("version"))
                .setPositiveButton("更新", (dialog, which) -> startUpdate())
                .setNeutralButton("完整更新", (dialog, which) -> startFullUpdate())
                .setNegativeButton("取消", null).show();
    }

    /** Numeric compare part by part, "1.10" after "1.9"; a missing part counts 0. */
    private static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the download address the server gave under key. */
    private void open(String key) {
        if (latest != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getString(key))));
        }
    }

    @Override
    public void startUpdate() {
        open("url");
    }

    @Override
    public void startFullUpdate() {
        open("fullUrl");
    }

    /** A dialog that can't be dismissed: only the update goes on; nothing before a check found one. */
    @Override
    public void startForceUpdate() {
        if (latest == null) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle("必须更新到 " + latest.getString("version"))
                .setCancelable(false)
                .setPositiveButton("更新", (dialog, which) -> startFullUpdate()).show();
    }
}
