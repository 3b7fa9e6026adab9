/*
 * Draws one sticker bitmap through a Matrix, over a transparent view the size of the photo, and
 * handles its touches. setImageResource and onSizeChanged both call fit, which places the bitmap
 * once the bitmap and the view size both exist. onTouchEvent then edits the same matrix, and
 * corners maps the bitmap's corners through it, so drawing and hit tests always agree. ACTION_DOWN
 * picks a mode from where the finger lands, and ACTION_MOVE applies that mode relative to the
 * previous point.
 */
package com.cyralix.StickerNewOne;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. The view spans the photo and draws its image through a matrix. In
 * edit mode it also draws a frame, a delete control on the image's top-left corner and a
 * scale/rotate control on its bottom-right corner. Touches outside the image are not taken, so
 * they reach the views below.
 */
public class StickerView extends View {

    /**
     * onDeleteClick fires for a touch on the delete control. onEdit fires for a touch on the image
     * while not in edit mode. onTop fires on every touch that lands on the image.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Gesture modes set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private Bitmap mBitmap;
    /**
     * The only placement state, mapping bitmap coordinates to view coordinates; drawing and hit
     * tests both read it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of both controls and of their hit circles: 14 dp, that is 14 px at density 1 or 42 px
     * at density 3.
     */
    private final float controlRadius;
    private boolean isInEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * Previous touch point; ACTION_MOVE works in deltas from it.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        controlRadius = 14 * getResources().getDisplayMetrics().density;
        // A seventh of the radius, 2 px at density 1, for the frame lines and the X mark.
        paint.setStrokeWidth(controlRadius / 7);
    }

    public void setImageResource(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // fit returns early while the bitmap is null or the view is unmeasured, and onDraw skips a
        // null bitmap, so both calls tolerate either case.
        fit();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, coming from 0x0, fits the image, so later size changes keep a
        // sticker the user has moved or scaled.
        if (oldw == 0 && oldh == 0) {
            fit();
        }
    }

    /**
     * Centres the image at no more than half the view's size, so all of it and its controls show.
     */
    private void fit() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Capped at 1 so small images never grow; otherwise each side fits in half the view. A 96
        // px image in a 400x300 view keeps scale 1, while a 400 px square gets min(200/400,
        // 150/400) = 0.375.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / mBitmap.getWidth(), getHeight() / 2f / mBitmap.getHeight()));
        matrix.setScale(scale, scale);
        // Applied after the scale, so it centres the scaled size: 96 px in 400x300 is offset by
        // (152, 102).
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
    }

    /**
     * The image's corners on the view, clockwise from top-left, as x, y pairs.
     */
    private float[] corners() {
        // onDraw and onTouchEvent rely on indices 0-1 for the delete control and 4-5 for the scale
        // control.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            // Joins each corner to the next, with index 8 wrapping to 0 to close the frame; the
            // frame uses mapped corners, so it follows rotation.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], controlRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], controlRadius, paint);
            paint.setColor(Color.WHITE);
            // The white X inside the red circle reaches half the radius each way.
            float d = controlRadius / 2;
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
        }
    }

    private boolean onControl(float cx, float cy, float x, float y) {
        return Math.hypot(x - cx, y - cy) <= controlRadius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        // Tests in bitmap space: the inverse undoes move, scale and rotation, so a rotated sticker
        // is tested against its true outline rather than a bounding box.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked before resize, and both before the image body, so a control
                // over the image wins; both controls respond only in edit mode. Delete returns at
                // once, leaving mode, lastX and lastY unchanged.
                if (isInEdit && onControl(c[0], c[1], x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                } else if (isInEdit && onControl(c[4], c[5], x, y)) {
                    mode = RESIZE;
                } else if (onImage(x, y)) {
                    mode = MOVE;
                    if (operationListener != null) {
                        if (!isInEdit) {
                            operationListener.onEdit(this);
                        }
                        operationListener.onTop(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN refuses the gesture, so the parent offers it
                    // to the views below, and this view gets none of its later events.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the delta since the previous event, so successive moves add up.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Scales by the change of distance from the image's centre and rotates by the
                    // change of angle around it.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    // The midpoint of the diagonal from corner 0 to corner 4 is the centre at any
                    // rotation. Example: with the previous point 48 px right and 48 px down of the
                    // centre and the new point 96 px left and 96 px down, the ratio is 135.8/67.9
                    // = 2 and the angle is 135° − 45° = 90°.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    // Both use the same pivot, so the image grows and turns while its centre stays
                    // fixed.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(angle, cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Stored after every handled event, including DOWN, so the first MOVE measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
