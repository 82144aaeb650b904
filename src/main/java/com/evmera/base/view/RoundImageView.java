/*
 * Draws its image clipped to a rounded rectangle. Whenever the drawable is set, updateShader turns
 * it into a BitmapShader. onDraw then paints rect, which onMeasure sizes to the view, with that
 * shader under the image matrix, so the scale type still positions the picture. Corner radii come
 * from x_radius and y_radius, each defaulting to 15dp.
 */
package com.evmera.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmera.base.R;

public class RoundImageView extends AppCompatImageView {
    public final Paint paint = new Paint();
    public final RectF rect = new RectF();
    public int radiusX;
    public int radiusY;
    public BitmapShader shader;


    /**
     * This constructor does not chain to the three-argument one, so it sets the 15dp default radii
     * itself.
     */
    public RoundImageView(Context context) {
        super(context);
        initPaint();
        radiusX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        radiusY = radiusX;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        radiusX = a.getDimensionPixelSize(R.styleable.RoundImageView_x_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        radiusY = a.getDimensionPixelSize(R.styleable.RoundImageView_y_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));

        a.recycle();
    }

    /**
     * The shader is rebuilt from scratch on each call; a null drawable leaves shader null, which
     * makes onDraw draw nothing.
     */
    public final void updateShader() {
        shader = null;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        } else {
            // Intrinsic size wins. Drawables with no intrinsic size, such as a colour, use the
            // view size instead, which is 0 before layout and is then raised to 1, giving a 1x1
            // bitmap.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
            // Other drawables are rendered at intrinsic size (or the view size when they have
            // none) into an RGB_565 bitmap, which keeps no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    public final void initPaint() {
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null || shader == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        if (matrix == null) {
            matrix = new Matrix();
        }
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the rounded rectangle equal to the measured size after every measure pass.
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The shader must be rebuilt after the drawable changes, or onDraw would keep painting the
        // previous picture.
        super.setImageDrawable(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateShader();
    }
}
