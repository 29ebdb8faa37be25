// Stand-in for the ir.jokar.justifytextview library (wrapper): a label whose lines are justified.
package ir.jokar.justifytextview;

import android.graphics.text.LineBreaker;
import android.os.Build;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

public class wrapper extends LabelWrapper {
    @Override
    public void Initialize(BA ba, String eventName) {
        TextView view = new TextView(ba.context);
        if (Build.VERSION.SDK_INT >= 26) {
            view.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
        setObject(view);
        innerInitialize(ba, eventName);
    }
}
