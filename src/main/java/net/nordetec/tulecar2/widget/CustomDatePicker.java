package net.nordetec.tulecar2.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.nordetec.tulecar2.R;

/**
 * 时间选择器: a bottom dialog with year, month, day, hour and minute wheels kept between a start and
 * an end time. The handler gets the choice as "yyyy-MM-dd HH:mm". Times are given as
 * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
 */
public class CustomDatePicker {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface ResultHandler {
        void handle(String time);
    }

    private ResultHandler handler;
    private Dialog datePickerDialog;
    private NumberPicker[] pickers;
    private Calendar startTime;
    private Calendar endTime;
    private Calendar selectedTime;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        startTime = parse(startDate);
        endTime = parse(endDate);
        selectedTime = (Calendar) endTime.clone();

        datePickerDialog = new Dialog(context, R.style.dialogTheme);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        datePickerDialog.getWindow().setGravity(Gravity.BOTTOM);
        datePickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] ids = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};
        pickers = new NumberPicker[ids.length];
        for (int i = 0; i < ids.length; i++) {
            final int field = FIELDS[i];
            pickers[i] = (NumberPicker) datePickerDialog.findViewById(ids[i]);
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Calendar months count from 0.
                    return String.format(Locale.CHINA, "%02d", field == Calendar.MONTH ? value + 1 : value);
                }
            });
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        // A day past the end of the new month falls back to its last day.
                        Calendar month = (Calendar) selectedTime.clone();
                        month.set(Calendar.DAY_OF_MONTH, 1);
                        month.set(field, newVal);
                        month.set(Calendar.DAY_OF_MONTH, Math.min(selectedTime.get(Calendar.DAY_OF_MONTH),
                                month.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        selectedTime = month;
                    } else {
                        selectedTime.set(field, newVal);
                    }
                    refreshPickers();
                }
            });
        }
        datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                handler.handle(sdf.format(selectedTime.getTime()));
                datePickerDialog.dismiss();
            }
        });
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException e1) {
                return calendar;
            }
        }
        // End times given without a time of day still allow that whole day.
        if (time.trim().length() <= 10) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Keeps the choice between start and end, then limits each wheel: a wheel is bounded by the
     * start (or end) only while all the wheels before it stand at the start (or end).
     */
    private void refreshPickers() {
        if (selectedTime.before(startTime)) {
            selectedTime = (Calendar) startTime.clone();
        }
        if (selectedTime.after(endTime)) {
            selectedTime = (Calendar) endTime.clone();
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? startTime.get(field) : selectedTime.getActualMinimum(field);
            int max = atEnd ? endTime.get(field) : selectedTime.getActualMaximum(field);
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setValue(selectedTime.get(field));
            atStart = atStart && selectedTime.get(field) == startTime.get(field);
            atEnd = atEnd && selectedTime.get(field) == endTime.get(field);
        }
    }

    /**
     * Opens the picker at the given time (now when it can't be read), kept between start and end.
     */
    public void show(String time) {
        selectedTime = parse(time);
        refreshPickers();
        datePickerDialog.show();
    }

    /**
     * false shows the date wheels only.
     */
    public void showSpecificTime(boolean show) {
        pickers[3].setVisibility(show ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }
}
