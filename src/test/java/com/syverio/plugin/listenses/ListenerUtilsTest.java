/*
 * Checks that a listener added under "login" receives exactly one message, the one sent to that
 * key, and gets nothing from an unknown key or a null listener.
 */
package com.syverio.plugin.listenses;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ListenerUtilsTest {
    @Test
    public void aRegisteredTypeGetsTheMessageAndAnUnknownKeyNothing() {
        List<String> got = new ArrayList<>();
        ListenerUtils.addListener("login", got::add);
        ListenerUtils.callListense(Listener.L_LOGIN, "login");
        ListenerUtils.callListense(Listener.L_PAY, "unknown");
        ListenerUtils.callListense(Listener.L_EXIT, (Listener) null);
        assertEquals(List.of(Listener.L_LOGIN), got);
    }
}
