// Stand-in for the TimePickerDialog library's picker type (com.jzxiang.pickerview.data): which
// fields the dialog asks for.
package com.jzxiang.pickerview.data;

/** Fields shown by the picker. The app uses one: date and time to the minute. */
public enum Type {
    MONTH_DAY_HOUR_MIN
}
