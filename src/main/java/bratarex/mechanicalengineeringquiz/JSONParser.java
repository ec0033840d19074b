package bratarex.mechanicalengineeringquiz;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form parameters to a URL and parses the reply as a JSON object.
 */
public class JSONParser {

    /**
     * POST sends the parameters form-encoded in the body, any other method in the query. A reply
     * that can't be had or parsed gives an empty object, so callers find no "success" key.
     */
    public JSONObject makeHttpRequest(final String url, final String method, final List<NameValuePair> params) {
        final StringBuilder form = new StringBuilder();
        try {
            for (final NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            final boolean post = method.equals("POST");
            final HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                final OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream body = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                body.write(buffer, 0, length);
            }
            in.close();
            connection.disconnect();
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("JSON Parser", "Request failed: " + e);
            return new JSONObject();
        }
    }
}
