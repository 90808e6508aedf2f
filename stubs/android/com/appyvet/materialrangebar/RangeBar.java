// Stand-in for the material-range-bar library's RangeBar: a horizontal bar with two thumbs
// over the ticks tickStart..tickEnd (step 1); dragging a thumb moves it to the nearest tick
// and reports both pins to the OnRangeBarChangeListener. Drawn in code: a line and two circles.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    /**
     * The tick interval is fixed at 1 here; the library lets it be set with setTickInterval.
     */
    private static final float TICK_INTERVAL = 1f;

    private float tickStart = 0f;
    private float tickEnd = 5f;
    private int leftIndex = 0;
    private int rightIndex = 5;

    private OnRangeBarChangeListener listener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;

    // -1 none, 0 left thumb, 1 right thumb
    private int dragging = -1;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;

        int accent = 0xFF009688;
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            accent = a.getColor(0, accent);
        } finally {
            a.recycle();
        }

        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2f * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(accent);
        activePaint.setStrokeWidth(4f * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(accent);
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickStart(float tickStart) {
        // A start at or past the end is silently ignored here; the library's setTickStart throws
        // IllegalArgumentException when the resulting tick count is below 2.
        if (tickStart >= tickEnd) {
            return;
        }
        this.tickStart = tickStart;
        resetPins();
    }

    public void setTickEnd(float tickEnd) {
        // Likewise ignored here, where the library's setTickEnd throws IllegalArgumentException
        // for a tick count below 2.
        if (tickEnd <= tickStart) {
            return;
        }
        this.tickEnd = tickEnd;
        resetPins();
    }

    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        // Values outside tickStart..tickEnd are clamped to the nearest end here; the library
        // throws IllegalArgumentException for out-of-range pin values instead.
        int left = indexOf(leftPinValue);
        int right = indexOf(rightPinValue);
        leftIndex = Math.min(left, right);
        rightIndex = Math.max(left, right);
        invalidate();
        notifyListener();
    }

    public String getLeftPinValue() {
        return valueText(leftIndex);
    }

    public String getRightPinValue() {
        return valueText(rightIndex);
    }

    private int lastIndex() {
        return Math.max(0, Math.round((tickEnd - tickStart) / TICK_INTERVAL));
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = lastIndex();
        invalidate();
        notifyListener();
    }

    private int indexOf(float value) {
        int index = Math.round((value - tickStart) / TICK_INTERVAL);
        return Math.max(0, Math.min(lastIndex(), index));
    }

    private String valueText(int index) {
        float value = tickStart + index * TICK_INTERVAL;
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return Float.toString(value);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getLeftPinValue(), getRightPinValue());
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int index) {
        int last = lastIndex();
        if (last == 0) {
            return barLeft();
        }
        return barLeft() + (barRight() - barLeft()) * index / last;
    }

    private int indexAtX(float x) {
        float width = barRight() - barLeft();
        if (width <= 0) {
            return 0;
        }
        int index = Math.round((x - barLeft()) / width * lastIndex());
        return Math.max(0, Math.min(lastIndex(), index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = Math.round(200f * density) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = Math.round(48f * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = xOf(leftIndex);
        float rightX = xOf(rightIndex);
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
        canvas.drawLine(leftX, y, rightX, y, activePaint);
        canvas.drawCircle(leftX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(rightX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(leftIndex));
                float toRight = Math.abs(x - xOf(rightIndex));
                if (toLeft < toRight || (toLeft == toRight && x < xOf(leftIndex))) {
                    dragging = 0;
                } else {
                    dragging = 1;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(x);
                dragging = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        if (dragging < 0) {
            return;
        }
        int index = indexAtX(x);
        if (dragging == 0) {
            index = Math.min(index, rightIndex);
            if (index == leftIndex) {
                return;
            }
            leftIndex = index;
        } else {
            index = Math.max(index, leftIndex);
            if (index == rightIndex) {
                return;
            }
            rightIndex = index;
        }
        invalidate();
        notifyListener();
    }
}
