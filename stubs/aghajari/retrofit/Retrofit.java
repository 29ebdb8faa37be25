// Stand-in for the aghajari.retrofit library (Retrofit): form posts and file downloads over
// HttpURLConnection on a worker thread, with the results raised as events on the main looper.
package aghajari.retrofit;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLException;

public class Retrofit {
    public Object Tag;
    private BA ba;
    private DownloadOptions options;

    public void Initialize3(BA ba) {
        this.ba = ba;
    }

    public DownloadOptions SetDownloadOptions() {
        return options = new DownloadOptions();
    }

    public void Post(final String event, final String url, Map<?, ?> body) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<?, ?> e : body.entrySet()) {
            form.append(form.length() > 0 ? "&" : "")
                    .append(URLEncoder.encode(String.valueOf(e.getKey()), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        final byte[] data = form.toString().getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            int code = -1;
            String error = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
                code = c.getResponseCode();
                if (code / 100 == 2) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        in.transferTo(text);
                    }
                    ba.raiseEventFromUI(this, event + "_onNext",
                            new Amir_ResponseBody(text.toString(StandardCharsets.UTF_8)));
                } else {
                    error = String.valueOf(c.getResponseMessage());
                }
            } catch (SSLException e) {
                error = "SSL_ERROR";
            } catch (IOException e) {
                error = String.valueOf(e.getMessage());
            }
            if (error != null) {
                ba.raiseEventFromUI(this, event + "_onError", error, code);
            }
            // The request ends either way: the caller's completion (lock, overlay) follows an error too.
            ba.raiseEventFromUI(this, event + "_onCompleted");
        }).start();
    }

    /** Saves to the folder and name of the options' Copy, else to the internal folder under the URL's name. */
    public void Download(final String event, final String url) {
        final String dir = options != null && options.dir != null ? options.dir : ba.context.getFilesDir().getPath();
        String path = url.replaceFirst("[?#].*$", "");
        final String name = options != null && options.file != null ? options.file
                : path.substring(path.lastIndexOf('/') + 1);
        new Thread(() -> {
            int code = -1;
            File target = new File(dir, name);
            ba.raiseEventFromUI(this, event + "_onStart", url);
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                code = c.getResponseCode();
                if (code / 100 == 2) {
                    long size = c.getContentLengthLong(), done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    target.getParentFile().mkdirs();
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = size > 0 ? (int) (done * 100 / size) : 0;
                            if (percent != last) {
                                ba.raiseEventFromUI(this, event + "_onProgress", url, last = percent, done, size);
                            }
                        }
                    }
                    ba.raiseEventFromUI(this, event + "_onSucess", url, dir, name, done);
                    return;
                }
            } catch (IOException e) {
                code = -1;
                target.delete();
            }
            ba.raiseEventFromUI(this, event + "_onError", url, code);
        }).start();
    }
}
