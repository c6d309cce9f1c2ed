package fr.zenberel.testing;

import static org.junit.Assert.fail;

import android.os.Looper;

import fr.zenberel.modules.common.config.Config;
import fr.zenberel.stubs.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

/**
 * Starts the stub server on a free loopback port for each test and points the app at it.
 */
public class StubRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty(Config.ROOT_URL_PROPERTY, server.rootUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(Config.ROOT_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
