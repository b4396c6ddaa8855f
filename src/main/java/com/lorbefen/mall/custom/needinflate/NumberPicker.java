/*
 * Stepper widget whose inflated children minus, plus and numberText show a counter held within
 * [min, max]. onFinishInflate binds those children, seeds the number from the text, and wires the
 * buttons to increment and decrement. Those two methods let the optional listener veto a step
 * before applying it, then report it. setNumber is the one place that writes number, refreshes the
 * text and updates both buttons, and it reports out-of-range values as CODE_INVALID. setNumber and
 * setRange touch the child views, so they need inflation to have finished first.
 */
package com.lorbefen.mall.custom.needinflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class NumberPicker extends LinearLayout {



    private final int defaultNumber = 1;
    private final int defaultMin = 0;
    /**
     * Because increment only runs when number < max, number + 1 cannot overflow even at this
     * default.
     */
    private final int defaultMax = Integer.MAX_VALUE;

    private View minusButton;
    private View plusButton;
    private TextView numberText;

    private int number, min, max;

    /**
     * Reason codes passed to onLimitReached.
     */
    public final int CODE_INVALID = -1;
    public final int CODE_MAX_REACHED = -2;
    public final int CODE_MIN_REACHED = -3;

    /**
     * These let callers disable a button regardless of the range; canIncrement and canDecrement
     * combine both checks.
     */
    private boolean plusEnabled = true;
    private boolean minusEnabled = true;

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        number = defaultNumber;
        min = defaultMin;
        max = defaultMax;
    }

    public final void setNumber(int number) {
        // With range 0..5, setNumber(7) leaves the number and text unchanged and reports
        // CODE_INVALID.
        if (!isValidNumber(number)) {
            notifyLimitReached(CODE_INVALID);
            return;
        }
        this.number = number;
        numberText.setText(number + "");
        // Both buttons are refreshed, because a change can reach one bound while leaving the
        // other.
        updatePlusState();
        updateMinusState();
    }

    public int getNumber() {
        return number;
    }

    public void enablePlus() {
        this.plusEnabled = true;
        updatePlusState();
    }

    public void disablePlus() {
        this.plusEnabled = false;
        updatePlusState();
    }

    public void enableMinus() {
        this.minusEnabled = true;
        updateMinusState();
    }

    public void disableMinus() {
        this.minusEnabled = false;
        updateMinusState();
    }

    private void updatePlusState() {
        plusButton.setEnabled(canIncrement());
    }

    private void updateMinusState() {
        minusButton.setEnabled(canDecrement());
    }

    public boolean isValidNumber(int number) {
        return number <= max && number >= min;
    }

    /**
     * increment checks only the range, so plusEnabled takes effect through the button's enabled
     * state.
     */
    public boolean canIncrement() {
        if (!plusEnabled) return false;
        return number < max;
    }

    public boolean canDecrement() {
        if (!minusEnabled) return false;
        return number > min;
    }

    /**
     * Returns false and changes nothing if min > max; min == max is allowed. An out-of-range
     * current value is reset to the new min, not the nearest bound, so 10 under range 0..5 becomes
     * 0.
     */
    public boolean setRange(int min, int max) {
        if (min > max) return false;
        this.min = min;
        this.max = max;
        if (number < this.min || number > this.max) {
            setNumber(this.min);
        }
        // Refreshed even when the number is unchanged, since the bounds moved.
        updatePlusState();
        updateMinusState();
        return true;
    }

    private NumberPickerListener listener;

    public void setNumberPickerListener(NumberPickerListener l) {
        listener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        minusButton = findViewById(R.id.minus);
        plusButton = findViewById(R.id.plus);
        numberText = (TextView)findViewById(R.id.numberText);
        try {
            // The layout's initial text seeds the value. Parsed but out-of-range text falls back
            // to min, and non-numeric text falls back to defaultNumber if it is in range.
            int n = Integer.parseInt(numberText.getText().toString());
            if (isValidNumber(n)) {
                setNumber(n);
            } else {
                setNumber(this.min);
            }
        } catch (NumberFormatException e) {
            if (isValidNumber(defaultNumber)) {
                setNumber(defaultNumber);
            } else {
                setNumber(this.min);
            }
        }
        setClickListeners();
    }

    private void setClickListeners() {
        minusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                decrement();
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                increment();
            }
        });
    }

    /**
     * With number 3 and max 5 the candidate is 4. If the listener intercepts, nothing changes;
     * otherwise the value becomes 4 and onIncreased(4, 3) fires. At max, only CODE_MAX_REACHED is
     * reported.
     */
    final void increment() {
        if (number < max) {
            int old = number;
            int nn = number + 1;
            if (!interceptIncrease(nn, old)) {
                setNumber(nn);
                // Notifying after setNumber lets the listener read the new value through
                // getNumber.
                notifyIncreased(nn, old);
            }
            return;
        }
        notifyLimitReached(CODE_MAX_REACHED);
    }

    /**
     * Mirror of increment with min, interceptDecrease and CODE_MIN_REACHED.
     */
    final void decrement() {
        if (number > min) {
            int old = number;
            int nn = number - 1;
            if (!interceptDecrease(nn, old)) {
                setNumber(nn);
                notifyDecreased(nn, old);
            }
            return;
        }
        notifyLimitReached(CODE_MIN_REACHED);
    }

    private boolean interceptIncrease(int nn, int old) {
        // With no listener set, steps are never vetoed.
        if (listener != null) {
            return listener.interceptIncrease(nn, old);
        }
        return false;
    }

    private boolean interceptDecrease(int nn, int old) {
        if (listener != null) {
            return listener.interceptDecrease(nn, old);
        }
        return false;
    }

    private void notifyLimitReached(int reason) {
        if (listener != null) listener.onLimitReached(reason);
    }

    private void notifyIncreased(int nn, int old) {
        if (listener != null) listener.onIncreased(nn, old);
    }

    private void notifyDecreased(int nn, int old) {
        if (listener != null) listener.onDecreased(nn, old);
    }

    /**
     * The intercept methods return true to veto a step; nn is the proposed value and old is the
     * current one.
     */
    public interface NumberPickerListener {

        boolean interceptIncrease(int nn, int old);

        boolean interceptDecrease(int nn, int old);

        void onLimitReached(int type);

        void onIncreased(int nn, int old);

        void onDecreased(int nn, int old);
    }
}
