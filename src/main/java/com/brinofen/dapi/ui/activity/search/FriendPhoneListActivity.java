/*
 * Shows friend matches from the phone's contacts through a two-step exchange with the server. On
 * start it shows a loading dialog and asks for the list. If the server answers code 2, it reads
 * every contact that has both a name and a number, uploads them as a JSON array, and asks for the
 * list again once the upload succeeds. The dialog stays up across this chain and is dismissed only
 * when the list arrives, a non-success code returns, or a request fails.
 */
package com.brinofen.dapi.ui.activity.search;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.PhoneInfo;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.BaseResponse;
import com.brinofen.dapi.server.response.ResAddPhoneList;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.FriendAddPhoneListAdapter;
import com.brinofen.dapi.SealConst;
import com.lorvalia.boboshow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友
 */
public class FriendPhoneListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    /**
     * Request codes decide which server call doInBackground makes and how onSuccess casts and
     * handles the result.
     */
    private final int UPLOAD_PHONE = 1;
    private final int GET_PHONE_LIST = 2;

    private String uploadPhoneStr;

    private FriendAddPhoneListAdapter addPhoneListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_phone_list_layout);
        ButterKnife.bind(this);

        setTitle(R.string.firned_phone);

        // The adapter must exist before the first request starts, because the success path appends
        // into it.
        addPhoneListAdapter = new FriendAddPhoneListAdapter(this);
        listview.setAdapter(addPhoneListAdapter);

        initLoadPhoneList();

    }

    //获取通讯录好友列表
    public void initLoadPhoneList() {
        LoadDialog.show(this);
        request(GET_PHONE_LIST);
    }


    //读取手机通讯录列表
    public String getPhoneNumberFromMobile() {

        List<PhoneInfo> list = new ArrayList<>();
        ContentResolver cr = getContentResolver();
        // Queries phone-number rows, so a contact with several numbers gives several rows and
        // several entries.
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Rows missing a display name or a number are skipped; an address book with none left
            // uploads an empty JSON array.
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(name)) {
                continue;
            }
            list.add(new PhoneInfo(name, phoneNumber));

        }
        phones.close();
        return JSONArray.toJSONString(list);
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Contacts are read only on the upload path, and any code other than UPLOAD_PHONE falls
        // through to fetching the list.
        if (requestCode == UPLOAD_PHONE) {
            uploadPhoneStr = getPhoneNumberFromMobile();
            return action.friendUploadPhoneList(uploadPhoneStr);
        }
        return action.friendGetPhoneList();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == UPLOAD_PHONE) {
            BaseResponse response = (BaseResponse) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                // A successful upload triggers a fresh list fetch while the loading dialog is
                // still showing.
                request(GET_PHONE_LIST);
            } else {

                LoadDialog.dismiss(this);
                ToastUtils.show(this, response.getMsg());
            }

        } else {
            ResAddPhoneList response = (ResAddPhoneList) result;
            if (response.getCode() == SealConst.ReqCode.SUCESS) {
                // The dialog is closed before the returned entries are added to the adapter.
                LoadDialog.dismiss(this);
                addPhoneListAdapter.appendToList(response.getData());

            } else if (response.getCode() == 2) {
                //返回2时先上传通讯录
                request(UPLOAD_PHONE);
            } else {
                // Any other code ends the chain and shows the server's message.
                LoadDialog.dismiss(this);
                ToastUtils.show(this, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // A failure in either request closes the dialog, and no retry is made.
        LoadDialog.dismiss(this);
    }
}
