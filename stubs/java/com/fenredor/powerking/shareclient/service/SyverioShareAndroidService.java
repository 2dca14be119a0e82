// Stand-in for the share component: it shares through Android's own share chooser, with the text
// of the media JSON that SYVERIOShareUtils builds, and tells the game through Callback.
package com.fenredor.powerking.shareclient.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.NetworkUtils;
import com.fenredor.powerking.sdkclient.callback.Callback;
import com.fenredor.syverio.share.SYVERIOShare;
import com.fenredor.syverio.share.SYVERIOShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SyverioShareAndroidService extends SYVERIOShare {
    /** The channel a direct share was asked for, null for an unmapped id. */
    public static final String EXTRA_CHANNEL = "com.fenredor.syverio.share.CHANNEL";
    /** The params init was given. */
    public static final String EXTRA_PARAMS = "com.fenredor.syverio.share.PARAMS";

    private String params;

    @Override
    public void init(Activity context, String sdkAppid, String sdkAppkey, String jsonParam) {
        params = jsonParam;
    }

    @Override
    public void openShare(String mediaObject) {
        openShare(SYVERIOShareUtils.getActivity(), mediaObject);
    }

    @Override
    public void openShare(Activity context, String mediaObject) {
        share(context, createSend(mediaObject));
    }

    @Override
    public void directShare(String channel, String mediaObject) {
        directShare(SYVERIOShareUtils.getActivity(), channel, mediaObject);
    }

    @Override
    public void directShare(Activity context, String channel, String mediaObject) {
        share(context, createSend(mediaObject).putExtra(EXTRA_CHANNEL, channel));
    }

    /** title as subject; description, image URLs and webpage URL as text, a line each. */
    private Intent createSend(String mediaObject) {
        JSONObject media = NetworkUtils.parseJson(mediaObject);
        List<Object> lines = new ArrayList<Object>();
        lines.add(media.getString("description"));
        if (media.getJSONArray("imageUrls") != null) {
            lines.addAll(media.getJSONArray("imageUrls"));
        }
        lines.add(media.getString("webpageUrl"));
        StringBuilder text = new StringBuilder();
        for (Object line : lines) {
            if (line != null && !"".equals(line)) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, media.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, text.toString())
                .putExtra(EXTRA_PARAMS, params);
    }

    private void share(Activity context, Intent send) {
        context.startActivity(Intent.createChooser(send, send.getStringExtra(Intent.EXTRA_SUBJECT)));
        Callback.doShareCompleteCallback(send.getStringExtra(EXTRA_CHANNEL));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }
}
