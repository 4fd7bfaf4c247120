/*
 * Shows one calendar entry passed in the starting intent, and lets its owner edit or delete it
 * and, for entries with a group id, sync it. starActivity stores the entry under the "data" key,
 * which initView reads back to fill the fields and decide which buttons show. Delete and sync each
 * go through a confirmation dialog, then a loading dialog and a background request. The request
 * code (1 delete, 2 sync) is what doInBackground turns into the matching action call and what
 * onSuccess uses to decide whether to close. All these steps share the data field set in initView.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinofen.dapi.R;
import com.brinofen.dapi.model.CalendarListItem;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.lorvalia.boboshow.util.AppUtil;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.brinofen.dapi.utils.StringUtils;
import com.brinofen.dapi.utils.TimeUtil;

import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;

public class CalendarDetailActivity extends BaseActivity implements OnDataListener {
    @BindView(R.id.edit_title)
    TextView editTitle;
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
    TextView editAddr;
    @BindView(R.id.edit_desc)
    TextView editDesc;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_sync)
    Button btnSync;
    @BindView(R.id.detail_ck_layout)
    LinearLayout detailCkLayout;
    @BindView(R.id.time_color_view)
    View colorView;

    public static void starActivity(Context context, CalendarListItem data) {
        Intent intent = new Intent(context, CalendarDetailActivity.class);
        // The key must match the one initView reads, and the entry travels as a Parcelable.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_detail_layout);
        ButterKnife.bind(this);
        initView();
    }

    private CalendarListItem data;

    public void initView() {
        setTitle(R.string.calendar_detail);
        // movementMethod is an instance field whose initializer has already run before onCreate,
        // so it is set when these calls make the links in the three texts clickable.
        editTitle.setMovementMethod(movementMethod);
        editAddr.setMovementMethod(movementMethod);
        editDesc.setMovementMethod(movementMethod);
        data = getIntent().getParcelableExtra("data");
        editTitle.setText(data.getTitle());
        editAddr.setText(data.getAddress());
        editDesc.setText(data.getContent());
        timeStartTv.setText(TimeUtil.longToString(data.getStart_time(), "yyyy-MM-dd HH:mm"));
        timeEndTv.setText(TimeUtil.longToString(data.getEnd_time(), "yyyy-MM-dd HH:mm"));
        // Only a non-empty color string is parsed. An empty or null one leaves the color view's
        // default background.
        if(!TextUtils.isEmpty(data.getColor()))colorView.setBackgroundColor(Color.parseColor(data.getColor()));
        // Each listed clock value picks one string resource. Any other value leaves timeTixingTv
        // with the text it has in the layout.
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
        // The current user's id, stored under "uid", decides whether this entry belongs to them.
        String user_id = SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(getBaseContext(), "uid");
        // Sync is hidden first because the non-owner branch below checks its visibility. For a
        // non-owner with an empty group id, edit, delete and sync are all gone, so detailCkLayout
        // is hidden as well. An owner keeps edit and delete, and also sync when the group id is
        // set.
        if (TextUtils.isEmpty(data.getGroup_id()))btnSync.setVisibility(View.GONE);
        if (data.getUser_id().equals(user_id)) {
            btnEdit.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
            btnDel.setVisibility(View.GONE);
            if(btnSync.getVisibility()==View.GONE)detailCkLayout.setVisibility(View.GONE);
        }
    }
    LinkTextViewMovementMethod movementMethod = new LinkTextViewMovementMethod(new ILinkClickListener() {
        // The first pattern that finds a match picks the action, in the order web address, email,
        // phone. A link that none of them match is still opened as a URL, and returning true marks
        // the click as handled.
        @Override
        public boolean onLinkClick(String link) {
            // The patterns ignore case, so the link is matched and handed over as it is.
            if (StringUtils.WEB_URL.matcher(link).find()) {
                AppUtil.openUrl(mContext, link);
            } else if (StringUtils.EMAIL_ADDRESS.matcher(link).find()) {
                AppUtil.sendEmail(mContext, link);
            } else if (StringUtils.PHONE.matcher(link).find()) {
                AppUtil.call(link, mContext);
            } else {
                AppUtil.openUrl(mContext, link);
            }
            return true;
        }
    });
    @OnClick({R.id.btn_edit, R.id.btn_del,R.id.btn_sync})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                // The editor gets the same entry object. This screen does not reload it when shown
                // again.
                CalendarEditSendActivity.starActivity(this, data);
                break;
            case R.id.btn_del:
                showDelPostDialog();
                break;
            case R.id.btn_sync:
                showSyncDialog();
                break;
        }
    }
    public void showDelPostDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.calendar_detail_del_dialog_msg);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The loading dialog stays up until onSuccess dismisses it. Request code 1 is the
                // one doInBackground maps to deletion.
                LoadDialog.show(CalendarDetailActivity.this);
                request(1);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void showSyncDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.calendar_detail_sync_dialog_msg);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoadDialog.show(CalendarDetailActivity.this);
                // Code 2 selects the sync call. Unlike deletion, a successful sync does not close
                // the screen.
                request(2);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Both calls use the id of the entry loaded in initView, and any code other than 1 or 2
        // yields null.
        switch (requestCode) {
            case 1:
                return action.calendarDetailDel(data.getId());
            case 2:
                return action.calendarDetailSync(data.getId());
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        // Only a successful delete (response code 1) closes the screen. The response message is
        // shown as a toast in every case, including failed deletes and any sync.
        if (requestCode == 1 && 1 == response.getCode()) finish();
        NToast.longToast(this, response.getMsg());
    }

    @Override
    public void onFailure(int requestCode, int exception, Object response) {
        super.onFailure(requestCode, exception, response);
    }

}
