package com.lorrevo.mobile.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialogs (birthday rows); the picked day reaches the listener as the millis of its
 * midnight.
 */
public class DateTimePickerUtil {

    private static final String TAG = "date_picker";

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long millis);
    }

    public static void showDatePicker(Context context, OnDateTimeSetListener listener, FragmentManager fragmentManager) {
        showDatePickerWithTag(context, listener, fragmentManager, null);
    }

    /**
     * @param current the day shown first, as yyyy-MM-dd; today when empty or unreadable
     */
    public static void showDatePickerWithTag(Context context, OnDateTimeSetListener listener, FragmentManager fragmentManager,
                                             String current) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(current)) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(current));
            } catch (ParseException ignored) {
            }
        }
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.listener = listener;
        fragment.initial = calendar;
        fragment.show(fragmentManager, TAG);
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        OnDateTimeSetListener listener;
        Calendar initial = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Rebuilt by the framework (configuration change, process restore), it has no listener:
            // the activity that showed it was the listener, and is its host again.
            if (listener == null && getActivity() instanceof OnDateTimeSetListener) {
                listener = (OnDateTimeSetListener) getActivity();
            }
            return new DatePickerDialog(getActivity(), this, initial.get(Calendar.YEAR),
                    initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (listener != null) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.onDateTimeSet(picked.getTimeInMillis());
            }
        }
    }
}
