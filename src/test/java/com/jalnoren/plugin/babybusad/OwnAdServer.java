/*
 * Runs a local MockWebServer whose dispatcher answers the app's ad endpoints by path suffix and by
 * the ad_type field in the form body. It points the app at the server through the
 * UrlUtil.BASE_URL_KEY system property. The constructor starts the server at once, so a test
 * creates one instance, waits with awaitAd or waitFor, and calls shutdown to clear the property.
 * The static helpers fake a Wi-Fi connection and drive the main looper while polling.
 */
package com.jalnoren.plugin.babybusad;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.UrlUtil;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Test support: the ad server on this machine (JALNOREN_BASE_URL) with every switch on, one
 * own-media picture ad for the startup (place 1) and the exit page (place 2), one own banner ad
 * (place 17), each behind the parental gate, one own ad for the welcome insert (place 28), and
 * their pictures (solid orange PNGs).
 */
public class OwnAdServer {
    /**
     * The server's own URL is written into the JSON it serves, so every image and landing link
     * points back at this same server.
     */
    private final MockWebServer server = new MockWebServer();
    /** Paths (and form bodies) of the requests the app made. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public OwnAdServer() throws Exception {
        final byte[] picture = picture();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is read once here and kept, because reading consumes it; every branch
                // below matches against this string.
                String body = request.getBody().readUtf8();
                // Every request is recorded as path + "?" + body, including those that fall
                // through to the refusal answer.
                requests.add(path + "?" + body);
                if (path.endsWith(".png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(picture));
                }
                if (path.endsWith("get_ad_switch")) {
                    String on = "{\"banner\":\"1\",\"startUp\":\"1\",\"shutDown\":\"1\",\"welcomeInsertState\":\"1\"}";
                    return json("{\"status\":\"1\",\"data\":{\"ad\":" + on + ",\"media\":" + on + ",\"thirdAd\":{},\"pay\":{},\"inspire\":{}}}");
                }
                // ad_type must start the body or follow '&', and must end it or precede '&', so
                // ad_type=1 never matches 17 or 28. Example: for the body app=x&ad_type=2&n=1 the
                // replaceAll leaves 2, which gives an item with ident m2.
                if (path.endsWith("get_ad_list") && body.matches("(.*&)?ad_type=(1|2)(&.*)?")) {
                    String place = body.replaceAll("(.*&)?ad_type=(1|2)(&.*)?", "$2");
                    return json("{\"status\":\"1\",\"data\":{\"ad\":[],\"common\":[" + media("m" + place) + "],\"specage\":[]}}");
                }
                // Place 28 serves one item under ad, with no openUrl, closeType 2 and this app's
                // package in showApps. Place 17 below adds an openUrl and isParentVerify 1.
                if (path.endsWith("get_ad_list") && body.matches("(.*&)?ad_type=28(&.*)?")) {
                    return json("{\"status\":\"1\",\"data\":{\"ad\":[{\"id\":\"9w1\",\"ident\":\"w1\",\"adType\":\"ad\",\"openType\":\"1\","
                            + "\"image\":\"" + server.url("/w1.png") + "\",\"showApps\":\"" + App.get().packName + "\",\"regionCountry\":\"中国\","
                            + "\"appName\":\"Shop w1\",\"appKey\":\"com.other.w1\",\"showNum\":\"-1\",\"dlNetType\":\"2\",\"userType\":\"0\",\"closeType\":\"2\"}],"
                            + "\"common\":[],\"specage\":[]}}");
                }
                if (path.endsWith("get_ad_list") && body.matches("(.*&)?ad_type=17(&.*)?")) {
                    return json("{\"status\":\"1\",\"data\":{\"ad\":[{\"id\":\"9a1\",\"ident\":\"a1\",\"adType\":\"ad\",\"openType\":\"1\","
                            + "\"openUrl\":\"" + server.url("/landing") + "\",\"image\":\"" + server.url("/a1.png") + "\","
                            + "\"showApps\":\"" + App.get().packName + "\",\"regionCountry\":\"中国\",\"appName\":\"Shop a1\","
                            + "\"appKey\":\"com.other.a1\",\"showNum\":\"-1\",\"dlNetType\":\"2\",\"isParentVerify\":\"1\",\"userType\":\"0\"}],"
                            + "\"common\":[],\"specage\":[]}}");
                }
                return json("{\"status\":\"0\"}");
            }
        });
        server.start();
        // The base URL is published only once the server is running, so the app's first request
        // finds it listening.
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
    }

    /** An own-media (all ages) picture ad of one of the maker's apps, shown all day. */
    private String media(String ident) {
        // All fields are strings except allDayToShow, which is a JSON boolean. The id is the ident
        // prefixed with 9, and all three image fields point at /<ident>.png, which the dispatcher
        // answers with the same picture.
        return "{\"id\":\"9" + ident + "\",\"ident\":\"" + ident + "\",\"mediaType\":\"1\",\"openType\":\"1\",\"updateTime\":\"100\","
                + "\"openUrl\":\"" + server.url("/landing") + "\",\"image\":\"" + server.url("/" + ident + ".png") + "\","
                + "\"verticalImage\":\"" + server.url("/" + ident + ".png") + "\",\"smallImage\":\"" + server.url("/" + ident + ".png") + "\","
                + "\"appName\":\"Game " + ident + "\",\"appKey\":\"com.other." + ident + "\",\"showNum\":\"-1\",\"dlNetType\":\"2\","
                + "\"allDayToShow\":true,\"isParentVerify\":\"1\",\"userType\":\"0\"}";
    }

    /** A solid orange PNG, 64 x 40. */
    public static byte[] picture() throws Exception {
        // TYPE_INT_RGB has no alpha channel, so setRGB stores the 24-bit colour as given in each
        // of the 64 x 40 pixels.
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, 0xFF8C00);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** The device is on Wi-Fi (own-media ads show on Wi-Fi only). */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until the own-ad system answers the place, i.e. its picture is on disk. */
    public static String awaitAd(String place) throws InterruptedException {
        String[] data = {""};
        // A one-element array lets the lambda keep the last answer, since a captured local must be
        // effectively final. If the 60 s run out, this last answer, possibly empty, is returned.
        waitFor(() -> !(data[0] = BBAdSystemPao.getADData(place)).isEmpty());
        return data[0];
    }

    /**
     * Runs the main looper a frame (16 ms) at a time until the state is reached (e.g. a picture
     * that Glide loads on its threads): a busy machine may take long, so at most 60 s of real time.
     */
    public static void waitFor(java.util.function.BooleanSupplier state) throws InterruptedException {
        // The deadline is in wall-clock time. idleFor only advances the looper's fake clock, while
        // Thread.sleep gives real threads time to work between checks. On timeout waitFor returns
        // without error, so the caller's assertions report the failure.
        long end = System.currentTimeMillis() + 60000;
        while (!state.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            Thread.sleep(50);
        }
    }

    public void shutdown() throws Exception {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        shutdown(server);
    }

    /** Shuts a test server down: its sockets are closed even when it gives up waiting for its threads. */
    public static void shutdown(MockWebServer server) throws java.io.IOException {
        // Only an IOException whose message begins with "Gave up waiting" is swallowed. Any other
        // error is rethrown, including one with a null message, which String.valueOf turns into
        // "null".
        try {
            server.shutdown();
        } catch (java.io.IOException e) {
            // its sockets are closed; on a busy machine its threads may take longer than the 5 s it waits
            if (!String.valueOf(e.getMessage()).startsWith("Gave up waiting")) throw e;
        }
    }
}
