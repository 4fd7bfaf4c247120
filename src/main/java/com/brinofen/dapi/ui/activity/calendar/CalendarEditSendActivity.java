/*
 * Shows an existing calendar item in an edit form and sends the changed values back. The item
 * arrives as the "data" extra. initView copies it into the views and into the fields starttime,
 * endtime, clock, color, title, address and content. The two time pickers, the reminder list and
 * the colour picker each overwrite one of those fields. submit reads the three text boxes, checks
 * the title and times, shows the loading dialog and calls request(1). doInBackground then sends
 * the fields through action.calendarDetailEdit, and onSuccess or onFailure closes the dialog.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.utils.ALogUtil;
import com.brinofen.dapi.utils.TimeUtil;
import com.brinofen.dapi.SealConst;

import petrov.kristiyan.colorpicker.ColorPicker;

public class CalendarEditSendActivity extends BaseActivity implements OnDataListener {

    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.time_start_tv)
    TextView timeStartTv;
    @BindView(R.id.time_start_layout)
    LinearLayout timeStartLayout;
    @BindView(R.id.time_end_tv)
    TextView timeEndTv;
    @BindView(R.id.time_end_layout)
    LinearLayout timeEndLayout;
    @BindView(R.id.time_tixing_tv)
    TextView timeTixingTv;
    @BindView(R.id.time_tixing_layout)
    LinearLayout timeTixingLayout;
    @BindView(R.id.edit_addr)
    EditText editAddr;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.time_color_view)
    View colorView;

    /**
     * Stores the item under the key "data", which is the same key initView reads back with
     * getParcelableExtra, so the two names must stay in step.
     */
    public static void starActivity(Context context, CalendarListItem data) {
        Intent intent = new Intent(context, CalendarEditSendActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * Item being edited. Its id is used in doInBackground to name the record to change, and
     * initView dereferences it without a null check.
     */
    private CalendarListItem data;
    private String group_id;
    /**
     * Epoch milliseconds once initView has normalised it. Zero is treated as "not set" by submit.
     */
    private long starttime;
    private long endtime;
    /**
     * Reminder value, always one of 0, 300, 600, 900, 1800, 3600, 43200 or 86400. These match the
     * labels in showTimeDialog, for example 300 with the 5-minute label and 3600 with the 1-hour
     * label.
     */
    private int clock;
    private String address;
    private String content;
    private String title;
    /**
     * Hex colour string that is sent unchanged. It holds either the item's own value or an entry
     * of cos chosen in showColor.
     */
    private String color;
    /**
     * The colour picker's position indexes this array, so any position it reports must stay below
     * these 15 entries.
     */
    private String[] cos = {"#2062af", "#58AEB7", "#F4B528", "#DD3E48", "#BF89AE", "#5C88BE", "#59BC10", "#E87034", "#f84c44", "#8c47fb", "#51C1EE", "#8cc453", "#C2987D", "#CE7777", "#9086BA"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_send_layout);
        // Binding must happen before initView, because initView writes to the bound views and they
        // are null until bound.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle(R.string.calendar_detail_edit);
        // The header's right-hand text becomes the send button, so tapping it runs submit.
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.post_send);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        data = getIntent().getParcelableExtra("data");
        editTitle.setText(data.getTitle());
        editAddr.setText(data.getAddress());
        editDesc.setText(data.getContent());
        // Times that are not 13 digits long are in seconds
        starttime = Long.valueOf(data.getStart_time());
        // For example, "1500000000" has 10 digits and becomes 1500000000000 ms, while a 13-digit
        // value is kept as is. Long.valueOf throws NumberFormatException if the text is not
        // numeric.
        if (data.getStart_time().length() != 13) {
            starttime *= 1000;
        }
        endtime = Long.valueOf(data.getEnd_time());
        if (data.getEnd_time().length() != 13) {
            endtime *= 1000;
        }
        color = data.getColor();
        // A null or empty colour leaves the swatch at its layout default. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(color)) {
            colorView.setBackgroundColor(Color.parseColor(color));
        }
        timeStartTv.setText(TimeUtil.longToString(starttime, "yyyy-MM-dd HH:mm"));
        timeEndTv.setText(TimeUtil.longToString(endtime, "yyyy-MM-dd HH:mm"));
        // A clock value outside these eight cases leaves the label as laid out, but that value is
        // still copied into clock and sent unchanged.
        switch (data.getClock()) {
            case 0:
                timeTixingTv.setText(R.string.calendar_tx_ksq);
                break;
            case 300:
                timeTixingTv.setText(R.string.calendar_tx_5m);
                break;
            case 600:
                timeTixingTv.setText(R.string.calendar_tx_10m);
                break;
            case 900:
                timeTixingTv.setText(R.string.calendar_tx_15m);
                break;
            case 1800:
                timeTixingTv.setText(R.string.calendar_tx_30m);
                break;
            case 3600:
                timeTixingTv.setText(R.string.calendar_tx_1h);
                break;
            case 43200:
                timeTixingTv.setText(R.string.calendar_tx_12h);
                break;
            case 86400:
                timeTixingTv.setText(R.string.calendar_tx_24h);
                break;
        }
        // These copies let doInBackground send the original reminder and group when the user never
        // opens the matching picker. submit overwrites title, address and content from the text
        // boxes.
        clock = data.getClock();
        group_id = data.getGroup_id();
        address = data.getAddress();
        content = data.getContent();
        title = data.getTitle();
    }

    /**
     * The swatch shows pickedColor, but the value that is sent is cos[position]. Both agree only
     * while cos lists colours in the same order as the picker.
     */
    public void showColor() {
        ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.show();
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int pickedColor) {
                color = cos[position];
                ALogUtil.d("color", "color:" + color);
                colorView.setBackgroundColor(pickedColor);
            }

            // Cancelling keeps the previous colour string and swatch.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The text fields are read first, so the later request sends what is currently typed. Checks
     * run in order: title, then start, then end, and each failure shows a toast and returns before
     * any request.
     */
    public void submit() {
        title = editTitle.getText().toString();
        address = editAddr.getText().toString();
        content = editDesc.getText().toString();
        if (TextUtils.isEmpty(title)) {
            NToast.longToast(this, R.string.calendar_toast_title_not);
            return;
        }
        // A zero time means neither the item nor the picker gave one; an end before the start is
        // asked for again as well.
        if (starttime == 0) {
            NToast.longToast(this, R.string.calendar_toast_starttime_not);
            return;
        }
        // An end equal to the start passes. For example, start 1000 with end 999 is rejected,
        // while start 1000 with end 1000 is accepted.
        if (endtime == 0 || endtime < starttime) {
            NToast.longToast(this, R.string.calendar_toast_endtime_not);
            return;
        }
        // The loading dialog opened here is closed in onSuccess or onFailure.
        LoadDialog.show(this);
        // doInBackground ignores the request code, so 1 only labels the call.
        request(1);
    }

    /**
     * ButterKnife wires these four layouts to this method through debouncing listeners, and it
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.time_start_layout, R.id.time_end_layout, R.id.time_tixing_layout, R.id.time_color_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_start_layout:
                showStartTimeDialog();
                break;
            case R.id.time_end_layout:
                showEndTimeDialog();
                break;
            case R.id.time_tixing_layout:
                showTimeDialog();
                break;
            case R.id.time_color_layout:
                showColor();
                break;
        }
    }

    /**
     * The picker's callback gives milliseconds, which are stored directly with no seconds
     * conversion. The range runs from now to now plus 10*365*24*60*60*1000L = 315,360,000,000 ms,
     * and the trailing L keeps the product in long arithmetic. The wheel starts at the current
     * time, not at the item's stored start.
     */
    public void showStartTimeDialog() {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        starttime = millseconds;
                        timeStartTv.setText(TimeUtil.longToString(millseconds, "yyyy-MM-dd HH:mm"));
                    }
                })
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.confirm))
                .setTitleStringId(getString(R.string.timepicker_title))
                .setTitleStringId(getString(R.string.timepicker_title))
                .setYearText(getString(R.string.timepicker_year))
                .setMonthText(getString(R.string.timepicker_month))
                .setDayText(getString(R.string.timepicker_day))
                .setHourText(getString(R.string.timepicker_hour))
                .setMinuteText(getString(R.string.timepicker_minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 10 * 365 * 24 * 60 * 60 * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.button_backgroud))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.button_backgroud))
                .setWheelItemTextSize(12)
                .build();
        // Both time pickers are shown under the same fragment tag "all".
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    /**
     * Same picker set-up as the start dialog, writing endtime instead. Nothing here ties the end
     * to the start, so ordering is only enforced later in submit.
     */
    public void showEndTimeDialog() {
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        endtime = millseconds;
                        timeEndTv.setText(TimeUtil.longToString(millseconds, "yyyy-MM-dd HH:mm"));
                    }
                })
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.confirm))
                .setTitleStringId(getString(R.string.timepicker_title))
                .setTitleStringId(getString(R.string.timepicker_title))
                .setYearText(getString(R.string.timepicker_year))
                .setMonthText(getString(R.string.timepicker_month))
                .setDayText(getString(R.string.timepicker_day))
                .setHourText(getString(R.string.timepicker_hour))
                .setMinuteText(getString(R.string.timepicker_minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + 10 * 365 * 24 * 60 * 60 * 1000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.button_backgroud))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.button_backgroud))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    /**
     * The order of items must match the switch below and the switch in initView. For example,
     * tapping index 5 sets clock to 3600 and shows the 1-hour label.
     */
    public void showTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.calendar_tx_settings);
        final String[] items = {
                getString(R.string.calendar_tx_ksq),
                getString(R.string.calendar_tx_5m),
                getString(R.string.calendar_tx_10m),
                getString(R.string.calendar_tx_15m),
                getString(R.string.calendar_tx_30m),
                getString(R.string.calendar_tx_1h),
                getString(R.string.calendar_tx_12h),
                getString(R.string.calendar_tx_24h),
        };
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        timeTixingTv.setText(R.string.calendar_tx_ksq);
                        clock = 0;
                        break;
                    case 1:
                        timeTixingTv.setText(R.string.calendar_tx_5m);
                        clock = 300;
                        break;
                    case 2:
                        timeTixingTv.setText(R.string.calendar_tx_10m);
                        clock = 600;
                        break;
                    case 3:
                        timeTixingTv.setText(R.string.calendar_tx_15m);
                        clock = 900;
                        break;
                    case 4:
                        timeTixingTv.setText(R.string.calendar_tx_30m);
                        clock = 1800;
                        break;
                    case 5:
                        timeTixingTv.setText(R.string.calendar_tx_1h);
                        clock = 3600;
                        break;
                    case 6:
                        timeTixingTv.setText(R.string.calendar_tx_12h);
                        clock = 43200;
                        break;
                    case 7:
                        timeTixingTv.setText(R.string.calendar_tx_24h);
                        clock = 86400;
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * result is cast to BaseResponse without a check. Only the success code finishes the screen,
     * and any other code keeps the form open.
     */
    @Override
    public void onSuccess(int request, Object result) {
        super.onSuccess(request, result);
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        if (response.getCode() == SealConst.ReqCode.SUCESS) {
            finish();
        }
        // The server message is shown for both success and failure codes.
        NToast.longToast(this, response.getMsg());
    }

    @Override
    public void onFailure(int request, int state, Object result) {
        super.onFailure(request, state, result);
        LoadDialog.dismiss(this);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return action.calendarDetailEdit(data.getId(), group_id, title, content, address, starttime + "", endtime + "", 1, clock, color);
    }
}
