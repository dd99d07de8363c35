/*
 * Progress bar drawn by hand: a white rounded track, a fill whose right edge follows the secondary
 * knob, and two knobs. The primary knob is fixed at the left and acts as a play/pause/error
 * button, while the secondary one moves with progress. onSizeChanged derives all geometry from the
 * view height and must run before drawing. setProgress takes a 0–100 value and moves the secondary
 * knob, and setButtonStatus changes the track outline and the primary knob's icon. A press on the
 * primary knob calls the StatusListener method matching the current status.
 */
package com.obtatec.gameservice.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.SdkUtils;

public class ProgressSeekBar extends View {

    private static final int colorGreen = Color.rgb(33, 196, 133);
    private static final int colorBlue = Color.rgb(21, 180, 235);
    private static final int colorRed = Color.rgb(255, 99, 68);
    private static final int colorWhite = Color.rgb(255, 255, 255);

    /**
     * Set in onSizeChanged to 45% of the track height and used for both the track and fill
     * corners.
     */
    private int cornerRadius;

    /**
     * Track bounds in view pixels; left also equals half the view height.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;

    private int trackWidth;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF trackRect = new RectF();
    private RectF fillRect = new RectF();
    private Knob primaryKnob = new Knob();
    private Knob secondaryKnob = new Knob();

    /**
     * Null until set; onDraw and Knob.draw treat null like a non-error status with no icon change.
     */
    private ButtonStatus status;
    private StatusListener statusListener;

    public ProgressSeekBar(Context context) {
        this(context, null);
    }

    public ProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gradient shader from the previous frame must be cleared before drawing the white
        // track.
        paint.setShader(null);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorWhite);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // ERROR outlines the track in red with no shader, so the fill below is also drawn solid
        // red; otherwise the track gets a green outline and the fill a green-to-blue gradient
        // across trackWidth.
        if (status == ButtonStatus.ERROR) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colorRed);
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(colorGreen);
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

            int[] array = { colorGreen, colorBlue };
            float[] f2 = { 0, 1 };
            LinearGradient lg = new LinearGradient(0, 0, trackWidth, 0, array, f2, Shader.TileMode.MIRROR);
            paint.setShader(lg);
        }

        int fillLeft = left;
        // The right edge reaches the end of the secondary knob: with trackWidth 300, knob width
        // 80, left 50 and progress 0.5, this gives 0.5*220+50+80 = 240.
        int fillRight = (int) (secondaryKnob.getProgress() * (trackWidth - secondaryKnob.width)) + left + primaryKnob.width;
        // Since left equals half the height, this gives the same top and bottom as the track.
        int fillTop = left - left / 4;
        int fillBottom = left + left / 4;
        fillRect.set(fillLeft, fillTop, fillRight, fillBottom);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, paint);

        primaryKnob.draw(canvas);
        secondaryKnob.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Keeps the view at most half as tall as it is wide: a 400x300 spec is measured as
        // 400x200.
        if ((height * 2) > width) {
            setMeasuredDimension(width, width / 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example for 400x100: padding 50, padding4 12, track from x 50 to 350 and y 38 to 62,
        // trackWidth 300, cornerRadius (int)(24*0.45) = 10.
        int padding = h / 2;
        int padding4 = padding / 4;

        left = padding;
        right = w - padding;
        top = padding - padding4;
        bottom = padding + padding4;
        trackWidth = right - left;
        trackRect.set(left, top, right, bottom);
        cornerRadius = (int) ((bottom - top) * 0.45f);

        // Both knobs are centred at (padding, padding) with a width of 80% of the height; the
        // secondary gets a track shortened by the primary's width so its end stays inside the
        // track.
        primaryKnob.configure(padding, padding, h, trackWidth, DrawableIds.playIcon, false);
        secondaryKnob.configure(padding, padding, h, trackWidth - primaryKnob.width,
                DrawableIds.secondaryKnobIcon,
                true);
        // Shifts the secondary knob to start right after the primary: with width 80 it spans x 90
        // to 170 at progress 0.
        secondaryKnob.left += primaryKnob.width;
        secondaryKnob.right += primaryKnob.width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean dispatched = false;
        switch (event.getAction()) {
            // Only the press is handled. It returns true only when it lands on the primary knob
            // and the view is enabled, and it calls the listener method for the current status;
            // other actions go to View's default handling.
            case MotionEvent.ACTION_DOWN:
                dispatched = primaryKnob.hitTest(event) && this.isEnabled();
                if (dispatched) {
                    if (status == ButtonStatus.ERROR) {
                        if (statusListener != null) {
                            statusListener.onError();
                        }
                    } else if (status == ButtonStatus.PAUSE) {
                        if (statusListener != null) {
                            statusListener.onPause();
                        }
                    } else if (status == ButtonStatus.PLAY) {
                        if (statusListener != null) {
                            statusListener.onPlay();
                        }
                    }
                }
                break;

            default:
                dispatched = super.onTouchEvent(event);
                break;
        }
        return dispatched;
    }

    public void setButtonStatus(ButtonStatus status) {
        this.status = status;
        invalidate();
    }

    public void setButtonStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setProgress(int progress) {
        // Maps 0–100 to 0–1, so 50 becomes 0.5; values outside the range are clamped by
        // Knob.setProgress.
        secondaryKnob.setProgress(progress * 1f / 100);
        // Any progress update switches the button back to PLAY, clearing an ERROR or PAUSE state.
        status = ButtonStatus.PLAY;
        ProgressSeekBar.this.invalidate();
    }

    /**
     * One icon on the bar: configure sets its size and box, draw shifts it right by trackLength
     * times progress, and hitTest uses the same shift.
     */
    private class Knob {

        Bitmap bitmap;
        int width;
        int height;

        int imageResId;

        int left;
        int top;
        int right;
        int bottom;

        float progress;
        /**
         * Distance in pixels the knob moves between progress 0 and 1.
         */
        int trackLength;
        /**
         * When true, draw keeps the configured bitmap instead of swapping it by status.
         */
        boolean fixedIcon = false;

        private void loadScaledBitmap(int resId) {
            Bitmap bitmap = SdkUtils.decodeBitmapRes(resId);

            Matrix matrix = new Matrix();
            // Uses the smaller scale so the image fits inside width by height without distortion:
            // a 40x40 image in an 80x100 box gets scale 2 and becomes 80x80.
            float scaleX = (float) width / bitmap.getWidth();
            float scaleY = (float) height / bitmap.getHeight();
            float minScale = scaleY <= scaleX ? scaleY : scaleX;

            matrix.postScale(minScale, minScale); // 长和宽放大缩小的比例
            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        float getProgress() {
            return progress;
        }

        void setProgress(float p) {
            if (p < 0)
                p = 0;
            else if (p > 1)
                p = 1;
            progress = p;
        }

        void configure(int centerX, int centerY, int height, int trackLength, int imageResId,
                boolean fixedIcon) {
            this.fixedIcon = fixedIcon;
            this.height = height;
            this.imageResId = imageResId;
            this.trackLength = trackLength;
            // Width is 80% of the height, so 80 for a 100-pixel view.
            this.width = (int) (height * 0.8f);

            this.left = centerX - width / 2;
            this.right = centerX + width / 2;
            this.top = centerY - height / 2;
            this.bottom = centerY + height / 2;

            // A nonzero resource id is scaled the same way as in loadScaledBitmap. Zero instead
            // paints a green circle with a grey outline over a soft dark shadow, offset a quarter
            // radius down.
            if (this.imageResId != 0) {
                Bitmap bitmap = SdkUtils.decodeBitmapRes(imageResId);

                Matrix matrix = new Matrix();
                float scaleX = (float) width / bitmap.getWidth();
                float scaleY = (float) height / bitmap.getHeight();
                float minScale = scaleY <= scaleX ? scaleY : scaleX;

                matrix.postScale(minScale, minScale); // 长和宽放大缩小的比例
                this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // 都是相对于bitmap坐标系统而言的，与Canvas无关
                int centerBitmapX = bitmap.getWidth() / 2;
                int centerBitmapY = bitmap.getHeight() / 2;

                int outerRadius = (int) (width * 0.5f);
                int innerRadius = (int) (outerRadius * 0.95f);

                Canvas canvas2 = new Canvas(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);

                canvas2.save();
                canvas2.translate(0, outerRadius * 0.25f);

                RadialGradient shader = new RadialGradient(centerBitmapX, centerBitmapY,
                        innerRadius, Color.BLACK,
                        Color.TRANSPARENT, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                canvas2.drawCircle(centerBitmapX, centerBitmapY, innerRadius, paint);
                paint.setShader(null);

                canvas2.restore();

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colorGreen);
                canvas2.drawCircle(centerBitmapX, centerBitmapY, outerRadius, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFD7D7D7);
                canvas2.drawCircle(centerBitmapX, centerBitmapY, outerRadius, paint);
            }
        }

        void draw(Canvas canvas) {
            // Example: trackLength 220 and progress 0.5 shift the knob 110 pixels right.
            int offset = (int) (trackLength * progress);
            canvas.save();
            canvas.translate(offset, 0);

            int bitmapHeight = bitmap.getHeight();
            // Centres the icon vertically within the knob height, using the bitmap held before any
            // reload below.
            this.top = (height - bitmapHeight) / 2;

            // The moving knob keeps its icon; the primary one reloads the icon matching the status
            // on every draw.
            if (status == ButtonStatus.ERROR && !fixedIcon) {
                loadScaledBitmap(DrawableIds.errorIcon);
            } else if (status == ButtonStatus.PLAY && !fixedIcon) {
                loadScaledBitmap(DrawableIds.playIcon);
            } else if (status == ButtonStatus.PAUSE && !fixedIcon) {
                loadScaledBitmap(DrawableIds.pauseIcon);
            }
            canvas.drawBitmap(bitmap, left, top, null);
            canvas.restore();
        }

        boolean hitTest(MotionEvent event) {
            boolean hit = false;
            float x = event.getX();
            float y = event.getY();

            // Same shift as in draw. The primary knob's progress stays 0, since setProgress is
            // only called on the secondary one, so its hit box does not move. Edges are exclusive.
            int offset = (int) (trackLength * progress);
            if (x > left + offset && x < right + offset) {
                // top here is the value last written by draw, not the one set in configure.
                if (y > top && y < bottom) {
                    hit = true;
                }
            }
            return hit;
        }
    }

    public interface StatusListener {

        void onPlay();

        void onPause();

        void onError();
    }

    public enum ButtonStatus {
        PLAY, PAUSE, ERROR
    }
}
