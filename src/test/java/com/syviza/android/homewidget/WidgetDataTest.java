/*
 * Covers the fetch paths that end without figures. With no token no request goes out; with a reply
 * of code 1, an unreachable server or a failed request, the widget keeps the zeros of its first
 * drawing. The failure cases share failedFetchIsLoggedAndKeepsTheZeros, which points widget.api at
 * a bad address, waits for an error log under HomeWidgetProviderKt.TAG, and checks that no thread
 * ended with an uncaught exception.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.RemoteViews;

import com.syviza.android.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The fetch's branches: no token, a reply with code 1, and a failed fetch or connection. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDataTest {

    @Test
    public void noTokenMakesNoRequest() throws Exception {
        // The socket listens but does not accept until the check below; with a backlog of 1 any
        // connection would still queue and make accept return, so a timeout shows that none came.
        try (ServerSocket api = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("widget.api", "http://127.0.0.1:" + api.getLocalPort() + "/monthly/zujian");
            HomeScreen.save("", "demo", "2026-12-17");
            HomeScreen.add(HomeWidgetSC1Provider.class);
            api.setSoTimeout(1500);
            assertThrows(SocketTimeoutException.class, api::accept);
        }
    }

    @Test
    public void replyWithCodeOneKeepsTheZeros() throws Exception {
        WidgetApiStandIn.start();
        // This folder has no bills, so the server answers with code 1.
        HomeScreen.save("demo-token", "no-such-folder", "2026-12-17");
        int widgetId = HomeScreen.add(HomeWidgetSC1Provider.class);
        RemoteViews first = HomeScreen.lastViews(widgetId);
        // waitFor gives false when the views are still the first ones after 1.5 s, and that is the
        // expected result here.
        assertFalse(HomeScreen.waitFor(() -> HomeScreen.lastViews(widgetId) != first, 1500));
        assertEquals("0", HomeScreen.text(HomeScreen.manager().getViewFor(widgetId), R.id.hw_s_c_1_value_jieyu));
    }

    @Test
    public void httpErrorIsLoggedWithNoUncaughtExceptionAndKeepsTheZeros() throws Exception {
        // The same server, but a path it has no context for.
        failedFetchIsLoggedAndKeepsTheZeros(WidgetApiStandIn.start().replace("/monthly/zujian", "/missing"));
    }

    @Test
    public void noConnectionIsLoggedWithNoUncaughtExceptionAndKeepsTheZeros() throws Exception {
        int closedPort;
        // Binding a port and closing it at once leaves a port with nothing listening, so the
        // connection fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = closed.getLocalPort();
        }
        failedFetchIsLoggedAndKeepsTheZeros("http://127.0.0.1:" + closedPort + "/monthly/zujian");
    }

    private static void failedFetchIsLoggedAndKeepsTheZeros(String api) throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any thread that dies with an exception reports to this default handler, so such an
        // exception lands in the list and fails the empty-list check; finally puts the old handler
        // back for the tests that follow.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            System.setProperty("widget.api", api);
            HomeScreen.save("demo-token", "demo", "2026-12-17");
            int widgetId = HomeScreen.add(HomeWidgetSC1Provider.class);
            RemoteViews first = HomeScreen.lastViews(widgetId);
            assertTrue(HomeScreen.waitFor(() -> ShadowLog.getLogsForTag(HomeWidgetProviderKt.TAG).stream()
                    .anyMatch(log -> log.type == Log.ERROR), 10000));
            assertEquals(List.of(), uncaught);
            assertSame(first, HomeScreen.lastViews(widgetId));
            assertEquals("+0", HomeScreen.text(HomeScreen.manager().getViewFor(widgetId), R.id.hw_s_c_1_value_shou));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
