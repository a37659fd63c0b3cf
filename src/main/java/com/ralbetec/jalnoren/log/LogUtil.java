/*
 * Formats messages and hands them to android.util.Log. log joins arbitrary values, while json and
 * xml pretty-print input that parses and fall back to the raw text otherwise. All three go through
 * print, which builds the tag and optionally frames the message using the single shared Config.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The printer behind the "SDK_LogManager" module: writes to android.util.Log at the given level
 * (2 VERBOSE to 6 ERROR), with the sub tags in front of the message and, when asked, a border.
 */
public final class LogUtil {

    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";
    private static final Config CONFIG = new Config();

    private LogUtil() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void log(boolean printBorder, int type, String tag, List<String> subTag, Object... contents) {
        StringBuilder body = new StringBuilder();
        // Sub tags are appended with List.toString, so a list of "net" and "ad" puts "[net, ad] "
        // in front of the message.
        if (subTag != null && !subTag.isEmpty()) {
            body.append(subTag).append(' ');
        }
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                body.append(", ");
            }
            Object content = contents[i];
            // Values are joined with ", ", and a Throwable expands to its stack trace, so ("id",
            // 3) prints "id, 3".
            body.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content)
                    : String.valueOf(content));
        }
        // The border is drawn when the caller asks for it or when the shared Config turns it on
        // for every call.
        print(type, tag, body.toString(), printBorder || CONFIG.border);
    }

    public static void json(int type, String tag, Object msg) {
        String text = String.valueOf(msg);
        try {
            String trimmed = text.trim();
            // Only input that starts with { or [ after trimming is parsed and re-indented by two
            // spaces. Anything else, or a parse failure, prints the original untrimmed text.
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (Exception e) {
            // not JSON: printed as it is
        }
        print(type, tag, text, CONFIG.border);
    }

    public static void xml(int type, String tag, String xml) {
        String text = xml;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            text = out.toString();
        } catch (Exception e) {
            // not XML: printed as it is
        }
        print(type, tag, text, CONFIG.border);
    }

    private static void print(int type, String tag, String message, boolean border) {
        // An empty tag gives just the global tag; tag "net" gives "Jalnoren-net".
        String fullTag = TextUtils.isEmpty(tag) ? CONFIG.globalTag : CONFIG.globalTag + "-" + tag;
        if (border) {
            // Each line break inside the message is followed by the left frame mark, so every line
            // of a multi-line message sits inside the frame.
            Log.println(type, fullTag, TOP + "\n│ " + message.replace("\n", "\n│ ") + "\n" + BOTTOM);
        } else {
            Log.println(type, fullTag, message);
        }
    }

    /**
     * The printer's settings.
     */
    public static final class Config {
        private String globalTag = "Jalnoren";
        private boolean border;
    }
}
