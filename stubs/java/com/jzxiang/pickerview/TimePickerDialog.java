// Stand-in for the TimePickerDialog library (com.jzxiang.pickerview), a wheel date/time picker:
// a working dialog fragment over the framework's DatePicker and TimePicker. Wheel look settings
// (unit texts, colours, text size, cyclic) are kept but not drawn.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Date and time picker; on the sure button it calls OnDateSetListener.onDateSet with the picked
 * moment (seconds zeroed), kept within the min and max set on the builder.
 */
public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();
    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(clamp(config.currentMillseconds != 0 ? config.currentMillseconds : System.currentTimeMillis()));
        datePicker = new DatePicker(context);
        if (config.maxMillseconds > 0) {
            datePicker.setMaxDate(config.maxMillseconds);
        }
        if (config.minMillseconds > 0) {
            datePicker.setMinDate(config.minMillseconds);
        }
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(current.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(current.get(Calendar.MINUTE));
        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(datePicker);
        pickers.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(pickers);
        return new AlertDialog.Builder(context)
                .setTitle(config.titleString)
                .setView(scroll)
                .setPositiveButton(config.sureString != null ? config.sureString : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (config.callBack != null) {
                                    config.callBack.onDateSet(TimePickerDialog.this, getPickedMillseconds());
                                }
                            }
                        })
                .setNegativeButton(config.cancelString != null ? config.cancelString : context.getString(android.R.string.cancel), null)
                .create();
    }

    /** The moment the pickers show, kept within min and max. */
    private long getPickedMillseconds() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        return clamp(picked.getTimeInMillis());
    }

    private long clamp(long millis) {
        if (config.maxMillseconds > 0 && millis > config.maxMillseconds) {
            millis = config.maxMillseconds;
        }
        if (config.minMillseconds > 0 && millis < config.minMillseconds) {
            millis = config.minMillseconds;
        }
        return millis;
    }

    /** Collects the dialog's settings; build() makes the dialog. */
    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelString;
        private String sureString;
        private String titleString;
        private String yearText;
        private String monthText;
        private String dayText;
        private String hourText;
        private String minuteText;
        private boolean cyclic = true;
        private long minMillseconds;
        private long maxMillseconds;
        private long currentMillseconds;
        private int themeColor;
        private Type type = Type.MONTH_DAY_HOUR_MIN;
        private int wheelItemTextNormalColor;
        private int wheelItemTextSelectorColor;
        private int wheelItemTextSize;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sureString = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            this.yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            this.monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            this.dayText = day;
            return this;
        }

        public Builder setHourText(String hour) {
            this.hourText = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            this.minuteText = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            this.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            this.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
