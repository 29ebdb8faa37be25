// Stand-in for the chartviewwrapper library (pieViewWrapper): a view that draws a pie from its data and
// colours; a click selects the slice under the finger and raises <event>_pie_clicked.
package chartviewwrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class pieViewWrapper extends ViewWrapper<View> {
    private float[] data = new float[0];
    private int[] colors = {Color.GRAY};
    private boolean showPercentLabel = true;
    private int selected = -1;

    public void Initialize(final BA ba, String eventName) {
        final String event = eventName + "_pie_clicked";
        PieView view = new PieView(ba.context);
        view.setOnClickListener(v -> {
            selected = view.sliceAt(view.touchX, view.touchY);
            v.invalidate();
            ba.raiseEvent(this, event);
        });
        setObject(view);
    }

    public void setData(float[] data) {
        this.data = data;
        getObject().invalidate();
    }

    public void setPieColors(int[] colors) {
        this.colors = colors;
        getObject().invalidate();
    }

    public void setShowPercentLabel(boolean show) {
        showPercentLabel = show;
        getObject().invalidate();
    }

    public void removeSelectedPie() {
        selected = -1;
        getObject().invalidate();
    }

    private float total() {
        float sum = 0;
        for (float value : data) {
            sum += value;
        }
        return sum;
    }

    private class PieView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float touchX = -1, touchY = -1;

        PieView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private float radius() {
            return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        }

        /** The slice at the point, or -1; slices run clockwise from the top. */
        int sliceAt(float x, float y) {
            float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f, sum = total();
            if (sum <= 0 || Math.hypot(dx, dy) > radius()) {
                return -1;
            }
            double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360, start = 0;
            for (int i = 0; i < data.length; i++) {
                start += data[i] / sum * 360;
                if (angle < start) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            touchX = e.getX();
            touchY = e.getY();
            return super.onTouchEvent(e);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float sum = total(), r = radius(), cx = getWidth() / 2f, cy = getHeight() / 2f, start = -90;
            paint.setTextSize(r / 8);
            for (int i = 0; i < data.length && sum > 0; i++) {
                float sweep = data[i] / sum * 360, grow = i == selected ? r / 10 : 0;
                paint.setColor(colors[i % colors.length]);
                canvas.drawArc(new RectF(cx - r - grow, cy - r - grow, cx + r + grow, cy + r + grow), start, sweep, true,
                        paint);
                if (showPercentLabel) {
                    double middle = Math.toRadians(start + sweep / 2);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(Math.round(data[i] / sum * 100) + "%", cx + (float) Math.cos(middle) * r * 0.65f,
                            cy + (float) Math.sin(middle) * r * 0.65f, paint);
                }
                start += sweep;
            }
        }
    }
}
