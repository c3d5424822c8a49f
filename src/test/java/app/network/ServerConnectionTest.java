/*
 * Tests Account login and InfoStreamHandler requests against a StubServer opened before each test.
 * Its port is written into AppConfig so the application's delegate connects there. Each test uses
 * the delegate of Robolectric's application and that delegate's Account. After each test the
 * delegate's engine is shut down and the server closed, so every test starts with a fresh server
 * and empty order book. Requests report through a ResponseListener: call turns that callback into
 * a blocking wait, and await polls a condition until it holds, each giving up after five seconds.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.CoreApplication;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.AppConfig;
import app.request.RawResponse;
import app.session.Account;
import app.socket.WireMessage;
import app.types.ConnectionState;
import stubs.StubServer;

/**
 * Login, quotes and orders through the app delegate's server links, against the stand-in server
 * started on a free loopback port that the app's settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {
    private StubServer server;
    private AppCoreDelegate delegate;
    private Account account;

    @Before
    public void startServer() throws IOException {
        // The server's actual port is read back from server.port. It must be stored in AppConfig
        // before any login, because connections made later read it there.
        this.server = StubServer.start(0, StubServer.DEFAULT_DATA);
        AppConfig.getInstance().serverPort = this.server.port;
        this.delegate = ((CoreApplication) RuntimeEnvironment.getApplication()).delegate;
        this.account = this.delegate.account;
    }

    @After
    public void stopServer() throws IOException {
        // The engine is shut down before the server closes, so the app's links are not left
        // retrying against a closed port.
        this.delegate.engine.shutdown(true);
        this.server.close();
    }

    @Test
    public void loginWithKnownUserSucceeds() {
        this.account.login("demo", "demo123", null, false, false, false, false);
        // Connecting and Send are the in-progress states. Waiting for infoState to leave both ends
        // the wait on success or refusal alike, and the assertion then tells them apart.
        await(() -> this.account.infoState != ConnectionState.Connecting && this.account.infoState != ConnectionState.Send);
        assertEquals(ConnectionState.Connected, this.account.infoState);
        assertEquals("Demo User", this.account.userName);
        // The trade link connects after the info link, so its state is awaited rather than
        // asserted at once.
        await(() -> this.account.tradeState == ConnectionState.Connected);
    }

    @Test
    public void loginWithWrongPasswordIsRefused() {
        this.account.login("demo", "demo124", null, false, false, false, false);
        await(() -> this.account.infoState != ConnectionState.Connecting && this.account.infoState != ConnectionState.Send);
        assertEquals(ConnectionState.End, this.account.infoState);
        assertEquals("Invalid user ID or password", this.account.errorMessage);
        // When the info login is refused, the trade link ends too rather than staying in progress.
        assertEquals(ConnectionState.End, this.account.tradeState);
    }

    @Test
    public void quoteForKnownCodeComesWithItsPrice() {
        RawResponse quote = call(listener -> this.delegate.infoHandler.requestQuote("00700", listener));
        assertTrue(quote.success);
        WireMessage reply = quote.message();
        assertEquals("Tencent Holdings", reply.get("name"));
        assertEquals("320.40", reply.get("price"));
    }

    @Test
    public void quoteForUnknownCodeIsAnError() {
        RawResponse quote = call(listener -> this.delegate.infoHandler.requestQuote("99999", listener));
        assertFalse(quote.success);
        assertEquals(201, quote.errorCode);
        assertEquals("Unknown stock code: 99999", quote.errorMessage);
    }

    @Test
    public void placedOrderIsListedInTheOrderBook() {
        this.account.login("demo", "demo123", null, false, false, false, false);
        await(() -> this.account.tradeState == ConnectionState.Connected);
        InfoStreamHandler handler = this.delegate.infoHandler;

        // The order is for account C0001, code 00700, buy side (true, listed as "B" below), 200
        // shares at 320.0.
        RawResponse placed = call(listener -> handler.placeOrder("C0001", "00700", true, 200, 320.0, listener));
        assertTrue(placed.errorMessage, placed.success);
        String orderNo = placed.message().get("orderNo");
        assertEquals("436000.00", placed.message().get("buyingPower"));

        RawResponse book = call(listener -> handler.requestOrderBook("C0001", listener));
        assertTrue(book.success);
        WireMessage orders = book.message();
        // Exactly one row: the server starts each test with no orders, so the book holds only the
        // order just placed.
        assertEquals(1, orders.rowCount());
        assertEquals(orderNo, orders.get("orderNo", 0));
        assertEquals("00700", orders.get("code", 0));
        assertEquals("B", orders.get("side", 0));
        assertEquals("200", orders.get("qty", 0));
    }

    /**
     * Wraps a callback-style request: the listener completes a future, and the caller blocks on
     * it.
     */
    private static RawResponse call(Consumer<ResponseListener> request) {
        CompletableFuture<RawResponse> reply = new CompletableFuture<RawResponse>();
        // reply::complete is the listener. The first response completes the future, and
        // CompletableFuture ignores any later ones.
        request.accept(reply::complete);
        try {
            // A timeout, an interruption or an exceptional completion all become an
            // AssertionError, so a missing reply fails the test rather than hanging it.
            return reply.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("no reply", e);
        }
    }

    /**
     * Polls every 10 ms and fails once five seconds pass with the condition still false. The
     * condition is checked before the deadline, so one that already holds returns at once.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
