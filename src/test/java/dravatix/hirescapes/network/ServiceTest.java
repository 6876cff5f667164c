package dravatix.hirescapes.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.androidnetworking.error.ANError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import dravatix.hirescapes.MainThread;
import dravatix.hirescapes.callbacks.BaseCallback;
import dravatix.hirescapes.entity.GenericItem;
import dravatix.hirescapes.entity.Prospect;
import server.ProspectServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    private ProspectServer server;

    @Before
    public void startTheServer() throws IOException {
        server = new ProspectServer();
        // Service.baseURL is static and outlives a test, so every @Before sets it again;
        // serveOther later moves it to its own server.
        Service.baseURL = server.baseURL();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    @Test
    public void typedPostHandsTheReplyParsedIntoTheGivenClass() throws InterruptedException {
        Reply reply = new Reply();
        // A typed POST, so the parsed reply arrives through onSuccess(Object) rather than
        // onSuccess(JSONObject).
        Service.POST("saveProspect", new Prospect(true, "Ana Lee", "ana@example.com").toJSON(), reply, GenericItem.class);
        MainThread.idleUntil(reply::arrived);
        assertTrue(reply.success instanceof GenericItem);
        // A Prospect built with true reaches the server with its type set to "customer".
        assertEquals("customer", server.prospects().get(0).get("type").getAsString());
    }

    @Test
    public void aPostRefusedWith400CountsAsAnEmptyReply() throws InterruptedException {
        Reply reply = new Reply();
        // The empty name makes ProspectServer answer 400 and save nothing.
        RestCall.saveProspect(new Prospect(false, "", "ana@example.com"), reply);
        MainThread.idleUntil(reply::arrived);
        // Despite the 400, the callback gets an empty JSON object as its success, not an error.
        assertEquals("{}", reply.success.toString());
        assertTrue(server.prospects().isEmpty());
    }

    @Test
    public void getHandsJsonToOnSuccessAndEveryErrorToOnError() throws Exception {
        HttpServer other = serveOther();
        try {
            Reply item = new Reply();
            Reply refused = new Reply();
            Service.GET("item", item);
            Service.GET("missing", refused);
            // Both GETs are in flight together, so the wait lasts until both callbacks have fired.
            MainThread.idleUntil(() -> item.arrived() && refused.arrived());
            assertEquals(7, ((JSONObject) item.success).getInt("id"));
            assertNull(refused.success);
            // The 400 from "missing" reaches onError with the HTTP status as its error code.
            assertEquals(400, refused.error.getErrorCode());
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void aReplyThatIsNotJsonGoesToOnError() throws Exception {
        HttpServer other = serveOther();
        try {
            Reply posted = new Reply();
            Reply got = new Reply();
            // serveOther has moved baseURL, so this POST goes to the other server, which answers
            // "OK" with status 200; that is not JSON and ends in onError, as the plain-text GET
            // does.
            RestCall.saveProspect(new Prospect(true, "Ana Lee", "ana@example.com"), posted);
            Service.GET("text", got);
            MainThread.idleUntil(() -> posted.arrived() && got.arrived());
            assertNull(posted.success);
            assertNull(got.success);
        } finally {
            other.stop(0);
        }
    }

    /**
     * Points the app at a server that answers "item" with JSON, "missing" with 400 and anything
     * else with plain text.
     */
    private static HttpServer serveOther() throws IOException {
        // Port 0 lets the system pick a free port, which baseURL reads back below.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean json = path.equals("/item");
            byte[] body = (json ? "{\"id\":7}" : "OK").getBytes();
            exchange.sendResponseHeaders(path.equals("/missing") ? 400 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        Service.baseURL = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
        return other;
    }

    private static class Reply implements BaseCallback {
        Object success;
        ANError error;

        /**
         * A callback that passes null leaves arrived false, and idleUntil then fails on its
         * ten-second limit.
         */
        boolean arrived() {
            return success != null || error != null;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            success = jsonObject;
        }

        @Override
        public void onError(ANError error) {
            this.error = error;
        }

        /**
         * The typed POST's parsed object lands here, sharing the field with onSuccess(JSONObject)
         * so arrived covers both.
         */
        @Override
        public void onSuccess(Object genericItem) {
            success = genericItem;
        }
    }
}
