package com.obtatec.gameservice.config;

import static org.junit.Assert.assertEquals;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/Sdk_Gift/getGameInfoByAppId", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String body = read(exchange.getRequestBody());
                String appId = body.replaceAll(".*appId=([^&]*).*", "$1");
                if (!"key".equals(appId)) {
                    requests.incrementAndGet();
                }
                byte[] reply = ("{\"data\":\"{\\\"gameId\\\":\\\"game-" + appId + "\\\"}\"}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("obtatec.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SdkManager.getInstance().init2(RuntimeEnvironment.getApplication(), "key", "offline");
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        System.clearProperty("obtatec.server");
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void gameIdIsFetchedOnceThenReadFromTheCacheUntilCleared() {
        AppConfig.clearConfig();
        AppConfig.setAppId("a1");

        AppConfig.initConfig();
        assertEquals("game-a1", AppConfig.getGameId());
        AppConfig.initConfig();
        AppConfig.init();
        assertEquals("game-a1", AppConfig.getGameId());
        assertEquals(1, requests.get());

        AppConfig.clearConfig();
        assertEquals("", AppConfig.getGameId());
        AppConfig.setAppId("a2");
        AppConfig.initConfig();
        assertEquals("game-a2", AppConfig.getGameId());
        assertEquals(2, requests.get());
    }
}
