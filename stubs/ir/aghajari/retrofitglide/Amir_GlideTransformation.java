// Stand-in for the ir.aghajari.retrofitglide library (Amir_GlideTransformation): the changes made to a
// loaded image, in the order they are added.
package ir.aghajari.retrofitglide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class Amir_GlideTransformation {
    interface Step {
        Bitmap apply(Bitmap bitmap, int width, int height);
    }

    final List<Step> steps = new ArrayList<>();

    /** Scales the image down, keeping its shape, until it fits the view. */
    public Amir_GlideTransformation CenterInside() {
        steps.add((b, width, height) -> {
            float scale = width > 0 && height > 0
                    ? Math.min(1f, Math.min((float) width / b.getWidth(), (float) height / b.getHeight())) : 1f;
            return scale < 1 ? Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
                    Math.max(1, Math.round(b.getHeight() * scale)), true) : b;
        });
        return this;
    }

    /** Rounds the corners by radius and leaves a transparent margin around the image. */
    public Amir_GlideTransformation RoundedCorners(int radius, int margin) {
        steps.add((b, width, height) -> {
            Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(out).drawRoundRect(new RectF(margin, margin, b.getWidth() - margin, b.getHeight() - margin),
                    radius, radius, paint);
            return out;
        });
        return this;
    }
}
