// Replaces the picture cropper library (com.theartofdev.edmodo.cropper), which no registry here
// serves: a small picker and crop screen with only what the app calls.
// Shows the picture with a crop frame that starts as the whole picture; a finger drags out a new
// frame, or two fingers span it when multi-touch is on. Guidelines draw the frame's thirds.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Guidelines { OFF, ON }

    boolean guidelines, multiTouch;
    private final Paint paint = new Paint();
    private final RectF frame = new RectF();
    private final float[] start = new float[2];
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        frame.set(0, 0, bm.getWidth(), bm.getHeight());
    }

    /** The framed part of the picture. */
    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = new RectF();
        getImageMatrix().mapRect(r, frame);
        r.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(r, paint);
        for (int i = 1; guidelines && i < 3; i++) {
            float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, paint);
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] a = toPicture(event, 0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            System.arraycopy(a, 0, start, 0, 2);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] b = multiTouch && event.getPointerCount() > 1 ? toPicture(event, 1) : start;
            RectF r = new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]),
                    Math.max(a[0], b[0]), Math.max(a[1], b[1]));
            if (r.width() >= 1 && r.height() >= 1) {
                frame.set(r);
                invalidate();
            }
        }
        return true;
    }

    /** The pointer's place in picture pixels, kept inside the picture. */
    private float[] toPicture(MotionEvent event, int pointer) {
        float[] p = {event.getX(pointer) - getPaddingLeft(), event.getY(pointer) - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        p[0] = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
        p[1] = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
        return p;
    }
}
