/*
 * Draws the 27 index letters evenly down the view and maps a touch to a letter by the same
 * proportion. A touch on a new letter moves the highlight, notifies the listener once and shows
 * the letter in the optional TextView. Lifting or cancelling clears the highlight and hides that
 * TextView. The listener and the TextView may both be left unset.
 */
package com.garmeren.coonnet.indexcity.width;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar beside the city list, A-Z and "#" from top to bottom. Touching a letter tells the
 * listener and shows the letter in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the touched letter, or -1 when no letter is touched.
     */
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets one slot, with its baseline a quarter slot above the slot's bottom. At
        // height 540 each slot is 20 px and "A" is drawn at y 15.
        float each = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, each * (i + 1) - each / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the same proportion as onDraw: at height 540, y 100 gives 100/540*27 = 5, which is
        // "F". The cast truncates toward zero, so a y slightly above the top still gives 0. A y at
        // the bottom edge or below gives 27 or more and is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consuming every event, including the first down, keeps the move and up events coming to
        // this view.
        return true;
    }
}
