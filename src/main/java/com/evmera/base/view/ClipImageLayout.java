/*
 * Lets the user position a bitmap under a fixed square frame and then crops it. One matrix maps
 * bitmap pixels to view pixels. fitImage resets it to the covering scale whenever the bitmap or
 * the view size changes, drags and pinches are posted onto it, and keepFrameCovered shifts it back
 * so no edge of the picture enters the frame. clip inverts the same matrix to find the bitmap area
 * under the frame; dispatchDraw dims everything outside the frame.
 */
package com.evmera.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The picture cropper: a square frame in the middle (20dp from the sides) over a picture that the
 * user drags and pinches; the picture always covers the frame. clip() cuts out what the frame
 * shows, scaled to outputX by outputX pixels.
 */
public class ClipImageLayout extends RelativeLayout {

    public final ImageView imageView;
    public final Matrix matrix = new Matrix();
    public final RectF frame = new RectF();
    public final Paint paint = new Paint();
    public final ScaleGestureDetector scaleDetector;
    public final int horizontalPadding;
    public Bitmap bitmap;
    public int outputX;
    public float minScale;
    public float lastX;
    public float lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20dp in pixels, for example 55 px at density 2.75.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // The factor is clamped so the total scale stays between minScale and four times
                // minScale. At a scale of 2 × minScale, a pinch factor of 3 becomes 2 and a factor
                // of 0.3 becomes 0.5.
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), 4 * minScale / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the fingers can move an edge inside the frame, so the position is
                // corrected afterwards.
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Fits at once. If the view has no size yet, the frame is empty and onSizeChanged does the
        // fitting later.
        fitImage();
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    /**
     * What the frame shows, outputX pixels square (at the picture's own size without outputX).
     */
    public Bitmap clip() {
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels.
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        Rect area = new Rect();
        source.round(area);
        // Rounding can step a pixel past an edge, so the area is clipped to the bitmap. With no
        // overlap at all, the whole bitmap is used.
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            area.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        Bitmap clipped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
        // The frame is square and the matrix scales both axes alike, so the cut is square up to
        // rounding before it is scaled to outputX.
        return outputX > 0 ? Bitmap.createScaledBitmap(clipped, outputX, outputX, true) : clipped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame's side is the width less both paddings. A 1080x1920 view with 55px padding
        // gives a 970px square from y = 475 to y = 1445.
        float size = w - 2 * horizontalPadding;
        frame.set(horizontalPadding, (h - size) / 2, w - horizontalPadding, (h + size) / 2);
        fitImage();
    }

    /**
     * The smallest scale at which the picture covers the frame, centred.
     */
    public final void fitImage() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides at least as big as the frame. A 4000x3000 bitmap and a
        // 970 frame give max(0.2425, 0.3233) = 0.3233, so the height just fills the frame.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(minScale, minScale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * minScale) / 2, (getHeight() - bitmap.getHeight() * minScale) / 2);
        imageView.setImageMatrix(matrix);
    }

    public final float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only setScale, postScale and postTranslate touch the matrix, both axes alike and without
        // rotation, so MSCALE_X alone is the current zoom.
        return values[Matrix.MSCALE_X];
    }

    public final void keepFrameCovered() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        // The scale clamp keeps the picture at least as big as the frame, so one correction per
        // axis is enough. An edge that has moved inside the frame is moved back to the frame's
        // edge.
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Dragging pans only with one finger and no pinch in progress, so a pinch's motion is not
        // applied twice.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
        }
        // When the first pointer lifts, the finger that remains is at index 1 in this event. The
        // next move's delta then starts from that finger, not from the one that lifted.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Semi-transparent black (alpha 0xAA) covers the four bands around the frame. The frame
        // itself stays undimmed and then gets a white outline.
        paint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}
