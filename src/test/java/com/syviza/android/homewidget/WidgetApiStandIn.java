package com.syviza.android.homewidget;

import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;

/**
 * Starts the widget API stand-in of stubs/server on a free port, once for the test run, with its
 * sample bills (folder "demo"), and points the widgets' requests at it.
 * Figures for day 2026-12-17: yshou 8500, yzhi 516.6, jieyu 7983.4, money 2483.4, cent 82.78%,
 * zhou [35, 88.8, 0, 212.3, 0, 60, 0].
 */
final class WidgetApiStandIn {
    private static String url;

    static synchronized String start() throws IOException {
        if (url == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/WidgetApi.java", String.valueOf(port), "stubs/server/bills.csv")
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // The stand-in prints its URL once it listens.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            if (line == null || !line.contains("http://")) {
                throw new IOException("widget API stand-in did not start: " + line);
            }
            url = line.substring(line.indexOf("http://"));
        }
        System.setProperty("widget.api", url);
        return url;
    }

    /** Adds a widget with the settings saved for folder "demo" on 2026-12-17, and waits for its redraw. */
    static int addWidgetWithData(Class<?> provider) throws Exception {
        start();
        HomeScreen.save("demo-token", "demo", "2026-12-17");
        int widgetId = HomeScreen.add(provider);
        View view = HomeScreen.manager().getViewFor(widgetId);
        // The redraw with the figures shows the money left (SA, SB) or the balance (the others).
        assertTrue("no redraw with data", HomeScreen.waitFor(() -> WidgetsTest.texts(view, new ArrayList<>()).stream()
                .anyMatch(text -> text.equals("2483.4") || text.replace(",", "").equals("7983.4")), 10000));
        return widgetId;
    }
}
