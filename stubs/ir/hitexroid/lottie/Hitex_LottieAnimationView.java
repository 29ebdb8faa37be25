// Stand-in for the ir.hitexroid.lottie library (Hitex_LottieAnimationView): the B4A wrapper of the
// Lottie view; the animation file is read as JSON.
package ir.hitexroid.lottie;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import com.airbnb.lottie.LottieAnimationView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Hitex_LottieAnimationView extends ViewWrapper<LottieAnimationView> {
    public void Initialize(BA ba, String eventName) {
        setObject(new LottieAnimationView(ba.context));
        innerInitialize(ba, eventName);
    }

    /** Reads the animation's JSON; a broken file throws. */
    public void SetAnimation(InputStream in, String name) throws IOException, JSONException {
        try (in) {
            getObject().setComposition(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    public void PlayAnimation() {
        getObject().playAnimation();
    }

    public void PauseAnimation() {
        getObject().pauseAnimation();
    }
}
