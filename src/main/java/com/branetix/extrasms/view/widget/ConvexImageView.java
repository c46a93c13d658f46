/*
 * An ImageView that paints its drawable itself as a rounded rectangle filled through a bitmap
 * shader, optionally with a triangular arrow on the left or right edge. initAttributes reads the
 * corner radius, arrow side and arrow offset and creates the reused drawing objects. onMeasure
 * widens the view by the arrow width when an arrow is shown. onDraw scales the bitmap, fits the
 * rectangle inside the padding and then draws the arrow with the same shader.
 */
package com.branetix.extrasms.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.branetix.extrasms.R;

public class ConvexImageView extends ImageView {
    private float cornerRadius; // 圆角弧度

    private int arrowWidth = 20;
    private int arrowHeight = 40;
    // 箭头相对Rect顶部的偏移(y轴)
    private float arrowOffset;
    // 箭头三角形路径
    private Path arrowPath;
    // 用bitmap填充的着色器
    private BitmapShader shader;
    // Matrix用于改变bitmap的位置和大小
    private Matrix matrix;
    // 画笔
    private Paint paint;
    // 绘制矩形
    private RectF rect;
    // 用于控制箭头方位，1表示左侧，2表示右侧
    private int shape;


    public ConvexImageView(Context context) {
        this(context, null);

    }

    public ConvexImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ConvexImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);

    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ConvexImageView);
        // Any shape value other than 1 or 2 draws no arrow and adds no width.
        cornerRadius = array.getDimensionPixelOffset(2, 0);
        shape = array.getInt(0, 0);
        arrowOffset = array.getDimension(1, 0);
        array.recycle();
        matrix = new Matrix();
        paint = new Paint();
        rect = new RectF();
        paint.setAntiAlias(true);
        arrowPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredWidthMeasureSpec = widthMeasureSpec;
        // Only the size grows and the mode is kept: an EXACTLY 200 px spec becomes 220 px, leaving
        // a 20 px strip for the arrow.
        if (shape == 1 || shape == 2) {
            measuredWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) + arrowWidth, MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(measuredWidthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // The drawable is rasterized every frame. With no drawable, or one that cannot be
        // rasterized, nothing at all is drawn, because super.onDraw is never called.
        Bitmap bitmap = drawableToBitmap(getDrawable());
        if (bitmap == null)
            return;
        // 用bitmap创建着色器
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        float scale = 1.0f;
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        int viewWidth = getWidth() - arrowWidth;
        int viewHeight = getHeight();
        // The larger scale is used so the bitmap covers the body in both directions, anchored at
        // its top-left corner. For a 100x100 bitmap in a 220x150 view with an arrow, the body is
        // 200 wide: scalex 2.0, scaley 1.5, scale 2.0. Without an arrow, scalex uses the full view
        // width.
        if (targetWidth != viewWidth || targetHeight != viewHeight) {
            float scalex;
            float scaley;
            if (shape == 1 || shape == 2) {
                scalex = (viewWidth * 1f) / targetWidth;
            } else {
                scalex = (getWidth() * 1f) / targetWidth;
            }
            scaley = (viewHeight * 1f / targetHeight);

            scale = Math.max(scalex, scaley);
        }
        // 根据bitmap的位置和大小
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        rect.left = getPaddingLeft();
        rect.right = getWidth() - getPaddingRight();
        // The arrow side is inset by a further arrowWidth, so the arrow fills the strip that
        // onMeasure added.
        if (shape == 1) {
            rect.left = getPaddingLeft() + arrowWidth;
        } else if (shape == 2) {
            rect.right = getWidth() - getPaddingRight() - arrowWidth;
        }
        rect.top = getPaddingTop();
        rect.bottom = getHeight() - getPaddingBottom();

        // The arrow is drawn with this same shaded paint, so it shows the image's pixels rather
        // than a flat color.
        paint.setShader(shader);
        // 绘制圆角矩形
        canvas.drawRoundRect(rect, cornerRadius,
                cornerRadius, paint);
        arrowPath.reset();
        // The triangle's base lies on the rectangle edge, from arrowOffset to arrowOffset plus 40
        // px below the top. Its tip points outward by 20 px, halfway down the base.
        if (shape == 2) {
            arrowPath.moveTo(rect.right, rect.top + arrowOffset);
            arrowPath.lineTo(rect.right + arrowWidth, rect.top + arrowOffset + arrowHeight / 2);
            arrowPath.lineTo(rect.right, rect.top + arrowOffset + arrowHeight);
            arrowPath.lineTo(rect.right, rect.top + arrowOffset);
            // 绘制三角形
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            canvas.drawPath(arrowPath, paint);
        } else if (shape == 1) {
            arrowPath.moveTo(rect.left, rect.top + arrowOffset);
            arrowPath.lineTo(rect.left - arrowWidth, rect.top + arrowOffset + arrowHeight / 2);
            arrowPath.lineTo(rect.left, rect.top + arrowOffset + arrowHeight);
            arrowPath.lineTo(rect.left, rect.top + arrowOffset);
            // 绘制三角形
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            canvas.drawPath(arrowPath, paint);
        }
    }


    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A color drawable has no intrinsic size, so a 2x2 bitmap is used and the shader
                // scale stretches it.
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            } else {
                // A non-positive intrinsic size makes createBitmap throw; the catch returns null
                // and onDraw draws nothing.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
