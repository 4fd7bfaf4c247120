/*
 * Collects a title, a start and end time, a reminder lead and a color for a group calendar entry,
 * checks them and posts them to the server. Picker callbacks and the reminder and color dialogs
 * only store values into fields. submit reads the text inputs, validates them and starts request
 * 1, whose background step sends all fields through action.calendarSendGroup. The loading dialog
 * shown by submit is dismissed in both onSuccess and onFailure, and a success code closes the
 * screen. Unset values are sent as they stand: group_id is null when started without an id, clock
 * is 0 and color is null when not chosen.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class CalendarSendActivity extends BaseActivity implements OnDataListener {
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
    private String group_id;
    /**
     * The stored color is picked by the picker's position into this array, so it needs at least as
     * many entries as the picker offers (15 here).
     */
    private String[] cos = {"#2062af", "#58AEB7", "#F4B528", "#DD3E48", "#BF89AE", "#5C88BE", "#59BC10", "#E87034", "#f84c44", "#8c47fb", "#51C1EE", "#8cc453", "#C2987D", "#CE7777", "#9086BA",};
    private String color;
    // 提醒提前的秒数
    private int clock;

    private String title, address, content;
    /**
     * Milliseconds from the time pickers; 0 means not yet chosen, which submit rejects.
     */
    private long starttime, endtime;

    /**
     * Starts without a "group_id" extra, so group_id is null and is sent as null.
     */
    public static void starActivity(Context context) {
        context.startActivity(new Intent(context, CalendarSendActivity.class));
    }

    public static void starActivity(Context context, String id) {
        Intent it = new Intent(context, CalendarSendActivity.class);
        it.putExtra("group_id", id);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_send_layout);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle(R.string.calendar_send);
        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.post_send);
        mHeadRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Null when the activity was started by the overload without an id.
        group_id = getIntent().getStringExtra("group_id");
    }

    public void submit() {
        // Copied into fields because doInBackground reads these fields, not the views.
        title = editTitle.getText().toString();
        address = editAddr.getText().toString();
        content = editDesc.getText().toString();
        if (TextUtils.isEmpty(title)) {
            NToast.longToast(this, R.string.calendar_toast_title_not);
            return;
        }
        // An end before the start is asked for again, as an end not yet chosen is.
        if (starttime == 0) {
            NToast.longToast(this, R.string.calendar_toast_starttime_not);
            return;
        }
        // Equal start and end pass, e.g. both picked at the same minute are accepted.
        if (endtime == 0 || endtime < starttime) {
            NToast.longToast(this, R.string.calendar_toast_endtime_not);
            return;
        }
        // Shown before the request starts; onSuccess and onFailure both dismiss it.
        LoadDialog.show(this);
        request(1);
    }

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

    public void showColor() {
        final ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.show();
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                // The preview uses the int the picker supplies, while the value sent is the string
                // at the same position in cos.
                CalendarSendActivity.this.color = cos[position];
                ALogUtil.d("color","color:"+CalendarSendActivity.this.color);
                colorView.setBackgroundColor(color);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void showStartTimeDialog() {
        // The picker offers month, day, hour and minute wheels from now to 315360000000 ms (3650
        // days) later, so a start in the past cannot be picked; the chosen milliseconds are stored
        // and shown as yyyy-MM-dd HH:mm.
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
                .setMaxMillseconds(System.currentTimeMillis() + 315360000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.button_backgroud))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.button_backgroud))
                .setWheelItemTextSize(12)
                .build();
        // Both time dialogs use the tag "all".
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    public void showEndTimeDialog() {
        // Same setup as the start picker but stores into endtime; nothing here stops an end before
        // the start, which submit rejects.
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
                .setMaxMillseconds(System.currentTimeMillis() + 315360000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.button_backgroud))
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.button_backgroud))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    public void showTimeDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.calendar_tx_settings);
        // Item order must match the case order in the listener below, since the tapped index alone
        // selects the lead time.
        final String[] items = {getString(R.string.calendar_tx_ksq), getString(R.string.calendar_tx_5m), getString(R.string.calendar_tx_10m), getString(R.string.calendar_tx_15m), getString(R.string.calendar_tx_30m), getString(R.string.calendar_tx_1h), getString(R.string.calendar_tx_12h), getString(R.string.calendar_tx_24h)};
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Converts the choice to seconds, e.g. which = 5 gives 60 * 60 = 3600 and which =
                // 7 gives 86400; which = 0 keeps 0.
                switch (which) {
                    case 0:
                        timeTixingTv.setText(R.string.calendar_tx_ksq);
                        clock = 0;
                        break;
                    case 1:
                        timeTixingTv.setText(R.string.calendar_tx_5m);
                        clock = 5 * 60;
                        break;
                    case 2:
                        timeTixingTv.setText(R.string.calendar_tx_10m);
                        clock = 10 * 60;
                        break;
                    case 3:
                        timeTixingTv.setText(R.string.calendar_tx_15m);
                        clock = 15 * 60;
                        break;
                    case 4:
                        timeTixingTv.setText(R.string.calendar_tx_30m);
                        clock = 30 * 60;
                        break;
                    case 5:
                        timeTixingTv.setText(R.string.calendar_tx_1h);
                        clock = 60 * 60;
                        break;
                    case 6:
                        timeTixingTv.setText(R.string.calendar_tx_12h);
                        clock = 12 * 60 * 60;
                        break;
                    case 7:
                        timeTixingTv.setText(R.string.calendar_tx_24h);
                        clock = 24 * 60 * 60;
                        break;
                }
            }
        });
        alertBuilder.show();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        BaseResponse res = (BaseResponse) result;

        // A success code closes the screen; the server message is shown as a toast in either case.
        if (res.getCode() == SealConst.ReqCode.SUCESS) {
            finish();
        }
        NToast.longToast(this, res.getMsg());
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Only the loading dialog is dismissed; the entered fields stay, so the user can submit
        // again.
        LoadDialog.dismiss(this);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Start and end are sent as decimal strings of milliseconds, clock in seconds, and color
        // as the chosen string or null.
        return action.calendarSendGroup(group_id, title, content, address,
                starttime + "", endtime + "", 1, clock, color);
    }
}
