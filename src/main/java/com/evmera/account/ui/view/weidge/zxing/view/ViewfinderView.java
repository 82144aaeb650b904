/*
 * Draws the scanner overlay on top of the camera preview, using the framing rectangle from
 * CameraManager. It darkens the area around that rectangle, then paints either a captured result
 * bitmap or a white frame with corner marks, a moving scan-line bitmap, a hint text and the
 * candidate result points. While no result bitmap is set, each onDraw schedules a redraw of the
 * frame area 10 ms later, so the animation keeps itself running. setResultBitmap stops that loop,
 * and clearResultBitmap restarts it through invalidate. addPossibleResultPoint fills a set that
 * the next draw consumes and replaces, and the listener receives the hint's vertical position on
 * each animated draw.
 */
package com.evmera.account.ui.view.weidge.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

import unnamed.AccountR;
import unnamed.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside
 * it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * Receives a y coordinate below the framing rectangle on every animated frame, derived in
     * onDraw from the frame bottom and the display density.
     */
    public interface PositionListener {
        void onHintPosition(int position);
    }

    private static final int opaqueAlpha = 0xFF;
    private static final long animationDelay = 10L;
    private final int maskColor;
    private final int resultColor;

    private final int pointColor;
    /**
     * Static, so all instances share it and each constructor overwrites it with its own context's
     * density; it scales the corner length, the text size and the text offset.
     */
    private static float density;
    private static final int textSize = 16;
    private static final int textOffset = 30;
    /**
     * Pixels the scan line moves per animated frame, and also the margin above frame.bottom at
     * which the line wraps back to the top.
     */
    private static final int scanSpeed = 5;
    private static final int pointPadding = 5;
    /**
     * cornerStroke and frameStrokeWidth are raw pixels and are not scaled by density, unlike
     * cornerLength.
     */
    private static final int cornerStroke = 6;
    private static final int frameStrokeWidth = 3;

    private Paint paint;
    private Bitmap resultBitmap;
    /**
     * Top edge of the scan line in view coordinates; set to frame.top on the first draw and
     * advanced on each animated frame.
     */
    private int scanLineY;
    private int cornerLength;
    private int frameBottom;

    /**
     * Holds the points reported since the last draw. Each animated draw moves them to
     * lastPossibleResults and starts a new set, so a point is drawn large for one frame and small
     * for the next.
     */
    private Collection<ResultPoint> possibleResults;
    private Collection<ResultPoint> lastPossibleResults;
    private PositionListener listener;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        density = context.getResources().getDisplayMetrics().density;
        // Example: a density of 3.0 gives corner arms 45 px long.
        cornerLength = (int) (15 * density);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(AccountR.color.scan_mask);
        resultColor = resources.getColor(AccountR.color.scan_result_mask);
        pointColor = resources.getColor(AccountR.color.scan_point);
        possibleResults = new HashSet<>(5);
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * Guards the one-time seeding of scanLineY from the first non-null framing rect; later changes
     * to the frame do not reset it.
     */
    boolean rectInitialized;

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        // Until the camera has a framing rectangle, nothing is drawn and no redraw is scheduled.
        if (frame == null) {
            return;
        }
        if (!rectInitialized) {
            rectInitialized = true;
            scanLineY = frame.top;
            frameBottom = frame.bottom;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four bands cover everything except the span from frame.left to frame.right and from
        // frame.top to frame.bottom, both inclusive; the +1 offsets leave the frame's last row and
        // column undarkened.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // With a result bitmap set, only the frozen frame is painted and no further redraw is
        // scheduled, so the scan animation pauses until clearResultBitmap is called.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(opaqueAlpha);
            // The bitmap is drawn unscaled at the frame's top-left corner, so it covers the frame
            // exactly only if its size matches the frame.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            paint.setColor(getResources().getColor(AccountR.color.scan_frame));
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(frameStrokeWidth);
            // The rectangle is inset by one pixel so that the 3 px stroke, which is centred on the
            // path, stays close to the frame edge.
            canvas.drawRect(frame.left + 1, frame.top + 1, frame.right - 1, frame.bottom - 1, paint);


            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(AccountR.color.scan_point));
            // Top-left corner.
            canvas.drawRect(frame.left - 1, frame.top - 1, frame.left - 1 + cornerLength,
                    frame.top + cornerStroke + 1, paint);
            // Each corner is two filled bars, one horizontal and one vertical, cornerLength long
            // and cornerStroke thick, pushed about one pixel outward so they sit over the frame
            // outline.
            canvas.drawRect(frame.left - 1, frame.top - 1, frame.left - 1 + cornerStroke,
                    frame.top - 1 + cornerLength, paint);

            // Top-right corner.
            canvas.drawRect(frame.right - cornerLength, frame.top - 1, frame.right,
                    frame.top + cornerStroke, paint);
            canvas.drawRect(frame.right + 1 - cornerStroke, frame.top - 1, frame.right + 1,
                    frame.top + cornerLength - 1, paint);

            // Bottom-left corner.
            canvas.drawRect(frame.left - 1, frame.bottom + 1 - cornerStroke, frame.left - 1
                            + cornerLength,
                    frame.bottom + 1, paint);
            canvas.drawRect(frame.left - 1, frame.bottom + 1 - cornerLength, frame.left - 1
                    + cornerStroke, frame.bottom + 1, paint);

            // Bottom-right corner.
            canvas.drawRect(frame.right + 1 - cornerLength, frame.bottom + 1 - cornerStroke,
                    frame.right + 1, frame.bottom + 1, paint);
            canvas.drawRect(frame.right + 1 - cornerStroke, frame.bottom + 1 - cornerLength,
                    frame.right + 1, frame.bottom + 1, paint);


            // Move the scan line down, wrapping back to the top near the bottom edge
            scanLineY += scanSpeed;
            // The line wraps before its top gets within one step of the bottom. With top 100 and
            // bottom 400 it moves through 100, 105 and so on up to 390, and the step to 395 resets
            // it to 100.
            if (scanLineY >= frame.bottom - scanSpeed) {
                scanLineY = frame.top;
            }

            // The bitmap is resolved from resources on every frame and stretched across the frame
            // width at its own height, so near the wrap point it can extend below frame.bottom.
            Bitmap lineBitmap = ((BitmapDrawable) ((BitmapDrawable) getResources().getDrawable(AccountR.drawable.scan_line))).getBitmap();
            Rect dstRect = new Rect();
            dstRect.left = frame.left;
            dstRect.right = frame.right;
            dstRect.top = scanLineY;
            dstRect.bottom = scanLineY + lineBitmap.getHeight();
            canvas.drawBitmap(lineBitmap, null, dstRect, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize * density);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            String text = getResources().getString(AccountR.string.scan_text_tip);
            // The text is centred horizontally with its baseline textOffset dp below the frame: at
            // density 2 that is 60 px under frame.bottom, with a 32 px text size.
            canvas.drawText(text, (width - paint.measureText(text)) / 2, frame.bottom + textOffset * density, paint);
            if (listener != null) {
                // The reported y adds the unscaled offset to the scaled one: a bottom of 800 at
                // density 2 gives 800 + 30 + 60 = 890.
                int y = (int) (frame.bottom + textOffset + textOffset * density);
                listener.onHintPosition(y);
            }

            Collection<ResultPoint> currentPossible = possibleResults;
            Collection<ResultPoint> currentLast = lastPossibleResults;
            if (currentPossible.isEmpty()) {
                lastPossibleResults = null;
            } else {
                // A fresh set collects the points added after this frame, while the set just drawn
                // becomes the previous-frame set.
                possibleResults = new HashSet<ResultPoint>(5);
                lastPossibleResults = currentPossible;
                paint.setAlpha(opaqueAlpha);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are treated as relative to the frame's top-left corner.
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(opaqueAlpha / 2);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(animationDelay, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    /**
     * invalidate repaints the whole view, which switches the mask back to maskColor and, by
     * re-entering the animated branch, restarts the redraw loop.
     */
    public void clearResultBitmap() {
        this.resultBitmap = null;
        invalidate();
    }

    /**
     * A non-null bitmap switches the mask to resultColor and ends the scheduled redraws after the
     * next draw; passing null behaves like clearResultBitmap.
     */
    public void setResultBitmap(Bitmap bitmap) {
        this.resultBitmap = bitmap;
        invalidate();
    }

    /**
     * The point is not drawn until the next onDraw, and it must be given in frame-relative
     * coordinates.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResults.add(point);
    }
}
