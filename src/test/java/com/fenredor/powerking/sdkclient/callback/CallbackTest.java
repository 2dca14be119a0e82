/*
 * Checks the JSON text that Callback hands to the registered ICallBack: successFlag, callbackType,
 * and a data field that is itself JSON text holding retCode and retMsg. The result helper sets a
 * fresh listener, fires one callback and parses the first message that listener received.
 */
package com.fenredor.powerking.sdkclient.callback;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CallbackTest {

    /**
     * Each call sets a listener with its own new list, so index 0 of got is always the message
     * from this call.
     */
    private static JSONObject result(int code, String msg) throws Exception {
        List<String> got = new ArrayList<>();
        Callback.setCallBack(new ICallBack() {
            @Override
            public void callback(String json, int c, String type, String m) {
                got.add(json);
            }

            @Override
            public void setMessageObjName(String messageObjName) {
            }
        });
        Callback.callback(code, "SyverioLoginResult", msg);
        return new JSONObject(got.get(0));
    }

    @Test
    public void onlyCodeZeroIsYesAndDataIsAString() throws Exception {
        JSONObject ok = result(0, "m");
        assertEquals("YES", ok.getString("successFlag"));
        assertEquals("SyverioLoginResult", ok.getString("callbackType"));
        // data is a string, not a nested object, so it has to be parsed a second time.
        JSONObject data = new JSONObject(ok.getString("data"));
        assertEquals("0", data.getString("retCode"));
        assertEquals("m", data.getString("retMsg"));

        // Any nonzero code, here 2, gives NO, and a null message leaves retMsg out of data
        // entirely instead of writing null.
        JSONObject fail = result(2, null);
        assertEquals("NO", fail.getString("successFlag"));
        assertFalse(new JSONObject(fail.getString("data")).has("retMsg"));
    }
}
