// Stand-in for the TimePickerDialog library's result callback (com.jzxiang.pickerview.listener).
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/** Receives the picked moment in epoch milliseconds when the user confirms. */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
