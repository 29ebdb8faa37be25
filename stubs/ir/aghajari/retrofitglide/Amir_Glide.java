// Stand-in for the ir.aghajari.retrofitglide library (Amir_Glide): loads an image from a URL on a worker
// thread, applies the request's transformations and sets it into an ImageView on the main looper.
package ir.aghajari.retrofitglide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Amir_Glide {
    private String url;
    private Amir_RequestOptions options;
    private String event;
    private BA eventBA;

    public Amir_Glide Initializer(BA ba) {
        return this;
    }

    /** Starts a request with the default options: the image as it is. */
    public Amir_Glide Default() {
        options = null;
        return this;
    }

    public Amir_Glide Load(String url) {
        this.url = url;
        return this;
    }

    public Amir_Glide Apply(Amir_RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Raises <event>_onResourceReady(bitmap) or <event>_onLoadFailed(message) on ba. */
    public Amir_Glide Listener(String event, BA ba, Object model) {
        this.event = event;
        eventBA = ba;
        return this;
    }

    public void Into(final ImageView view) {
        final int width = view.getWidth(), height = view.getHeight();
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }
                if (options != null && options.transformation != null) {
                    for (Amir_GlideTransformation.Step step : options.transformation.steps) {
                        bitmap = step.apply(bitmap, width, height);
                    }
                }
                final Bitmap result = bitmap;
                BA.handler.post(() -> {
                    view.setImageBitmap(result);
                    if (event != null) {
                        eventBA.raiseEvent(this, event + "_onResourceReady", result);
                    }
                });
            } catch (IOException e) {
                if (event != null) {
                    eventBA.raiseEventFromUI(this, event + "_onLoadFailed", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
