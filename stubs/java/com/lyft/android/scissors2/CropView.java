package com.lyft.android.scissors2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for Lyft's scissors2 CropView (com.lyft:scissors2, not served). It shows the bitmap
 * it is given (setImageBitmap, or {@code extensions().load(...)}) behind a square viewport in the
 * middle of the view, scaled so that the picture always covers the viewport; the user moves it
 * with one finger and zooms it (up to 10 times) with two. {@link #crop()} returns the part of the
 * picture inside the viewport, at the viewport's size.
 */
public class CropView extends ImageView {
    private static final float MAX_ZOOM = 10f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Matrix transform = new Matrix();
    private final RectF viewport = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0x8C000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                updateTransform();
                return true;
            }
        });
    }

    public CropViewExtensions extensions() {
        return new CropViewExtensions(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        updateTransform();
    }

    /**
     * The viewport's part of the picture as a new bitmap of the viewport's size; null while there
     * is no picture or the view has no size yet.
     */
    public Bitmap crop() {
        if (bitmap == null || viewport.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(Math.round(viewport.width()), Math.round(viewport.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-viewport.left, -viewport.top);
        canvas.drawBitmap(bitmap, transform, bitmapPaint);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h);
        viewport.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        updateTransform();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.drawBitmap(bitmap, transform, bitmapPaint);
        canvas.drawRect(0, 0, getWidth(), viewport.top, overlayPaint);
        canvas.drawRect(0, viewport.bottom, getWidth(), getHeight(), overlayPaint);
        canvas.drawRect(0, viewport.top, viewport.left, viewport.bottom, overlayPaint);
        canvas.drawRect(viewport.right, viewport.top, getWidth(), viewport.bottom, overlayPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    updateTransform();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scales the picture to cover the viewport times the zoom, centres it on the viewport plus the
     * finger's offset, and keeps the offset within the bounds where the viewport stays covered.
     */
    private void updateTransform() {
        if (bitmap == null || viewport.isEmpty()) {
            return;
        }
        float scale = zoom * Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight());
        float maxX = (bitmap.getWidth() * scale - viewport.width()) / 2f;
        float maxY = (bitmap.getHeight() * scale - viewport.height()) / 2f;
        offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
        offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
        transform.setScale(scale, scale);
        transform.postTranslate(viewport.centerX() - bitmap.getWidth() * scale / 2f + offsetX,
                viewport.centerY() - bitmap.getHeight() * scale / 2f + offsetY);
        invalidate();
    }
}
