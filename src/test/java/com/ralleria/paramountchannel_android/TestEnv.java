package com.ralleria.paramountchannel_android;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralleria.paramountchannel_android.R;

import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import java.util.function.BooleanSupplier;

/** Tests: stand-in servers once per JVM, app statics reset, waiting on the main looper. */
public class TestEnv {

    public static void start() {
        stubserver.StubServers.startAll();
        Constants.isLogged = 0;
        Constants.IS_TWITTER_LOGIN = false;
        Constants.BACK_ID_DEVICE = -1;
        Constants.BACK_ID_USER = -1;
        Constants.LEFT_MENU_ITEMS = new LeftMenuItem[0];
        Constants.CURRENT_SUB_CATEGORIES = null;
        Constants.WIDTH = Constants.HEIGHT = Constants.KEYBOARD_HEIGHT = 0;
        Constants.USE_OLD_FEED = false;
        BaseActivity.sections.clear();
    }

    /** start(), then the main screen with an empty menu, as the sections' tests host them. */
    public static MainContainerActivity startMain() {
        start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainContainerActivity.class)
                .putParcelableArrayListExtra("arg_menu", new ArrayList<LeftMenuItem>());
        return Robolectric.buildActivity(MainContainerActivity.class, intent).setup().get();
    }

    /** The section shown in main's container. */
    public static Fragment section(MainContainerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_main);
    }

    /** Runs run with the app pointed at a one-off backend that answers every request with json, or 404 when json is null. */
    public static void withBackend(String json, Runnable run) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        if (json != null) {
            server.createContext("/", ex -> stubserver.StubServers.send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
        }
        server.start();
        String saved = System.getProperty("paramount.backend");
        System.setProperty("paramount.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            run.run();
        } finally {
            System.setProperty("paramount.backend", saved);
            server.stop(0);
        }
    }

    /** Idles the main looper until nothing has been posted to it for half a second, so answers already on their way have run. */
    public static void idleUntilQuiet() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("condition not met within 10 s", System.currentTimeMillis() < end);
            sleep();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
