/*
 * Shows a paged list of files attached to an object, using objId and type from the launching
 * intent, and lets the user download, delete or share an item or upload a new one. List and delete
 * calls go through request with code 1 or 2. doInBackground picks the server call by that code,
 * and onSuccess handles the result, sharing page and tid with the UI callbacks. Downloads are
 * handed to DownloadManager. Uploads post a file chosen with ACTION_GET_CONTENT together with the
 * object's type and id.
 */
package com.brinofen.dapi.ui.activity.files;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.brinofen.dapi.R;
import com.brinofen.dapi.server.network.http.HttpException;
import com.brinofen.dapi.server.response.ResFilesList;
import com.brinofen.dapi.server.utils.NToast;
import com.brinofen.dapi.server.widget.LoadDialog;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.FilesListAdapt3er;
import com.brinofen.dapi.utils.FilesUpload;
import com.brinofen.dapi.utils.SharedPreferencesUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.bean.response.ResponseBean;
import com.brinofen.dapi.utils.ShareUtils;
import com.brinofen.dapi.SealConst;

import io.rong.imkit.utilities.OptionsPopupDialog;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

public class FileListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipyrefresh)
    SwipyRefreshLayout swipyrefresh;

    private String objId;
    private String type;
    /**
     * Page number of the last list request. It is 0 only before the first refresh, because every
     * refresh increments it before requesting.
     */
    private int page = 0;
    private FilesListAdapt3er adapt3er;
    /**
     * Id of the item chosen for deletion. It is written just before request(2) and read by
     * doInBackground.
     */
    private String tid;


    /**
     * Both extras are read once in onCreate; a missing extra leaves objId or type null, and that
     * null is passed unchanged to the list and upload calls.
     */
    public static void startActivity(Context context, String objId, String t) {
        Intent intent = new Intent(context, FileListActivity.class);
        intent.putExtra("type", t);
        intent.putExtra("objId", objId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.files_list_layout);
        ButterKnife.bind(this);

        setTitle(R.string.nootebook_sharefile);

        objId = getIntent().getStringExtra("objId");
        type = getIntent().getStringExtra("type");


        mHeadRightText.setVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.nootebook_sharefile_upload);
        mHeadRightText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // This result code 1 is separate from the request codes passed to request.
                startActivityForResult(intent, 1);
            }
        });


        swipyrefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyrefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull from the top resets to page 1, since 0 is then incremented. A pull from
                // the bottom asks for the next page, so after pages 1 and 2 it requests page 3.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 0;
                }
                page++;
                request(1);
            }
        });


        adapt3er = new FilesListAdapt3er(this);
        listview.setAdapter(adapt3er);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, final int position, long id) {
                // Option indices follow the array order: 0 downloads, 1 deletes, and any other
                // index shares.
                OptionsPopupDialog.newInstance(FileListActivity.this, new String[]{getString(R.string.loacation_download), getString(R.string.de_item_delete_friend), getString(R.string.share_dialog_share)})
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                // The item is read when an option is chosen, using the position
                                // captured when the row was tapped.
                                String file_url = adapt3er.getItem(position).getFile_url();
                                if (which == 0) {
                                    downLoadFile(file_url, adapt3er.getItem(position).getFilename());
                                } else if (which == 1) {
                                    tid = adapt3er.getItem(position).getId();
                                    request(2);
                                } else {
                                    // The file URL is passed as each of three arguments, with null
                                    // for the other two.
                                    ShareUtils.showShare(FileListActivity.this, null, file_url, file_url, file_url, null);
                                }
                            }
                        }).show();
            }
        });

        swipyrefresh.doPullRefreshing();
    }


    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // Any code other than 1 is a delete, using whichever tid was set last.
        if (requestCode == 1) {
            return action.filesList(objId, type, page);
        } else {
            return action.filesDel(tid);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            // The indicator stops for every list response, including one with a failure code,
            // which leaves the list unchanged.
            swipyrefresh.setRefreshing(false);
            ResFilesList res = (ResFilesList) result;
            if (res.getCode() == SealConst.ReqCode.SUCESS) {
                // Page 1 replaces the list contents and later pages are appended. A bottom pull
                // with page 3, for example, adds to the rows from pages 1 and 2.
                if (page == 1) {
                    adapt3er.clearAll();
                }
                adapt3er.appendToList(res.getData());
            }
        } else {
            ResponseBean res = (ResponseBean) result;
            if (res.getCode() == SealConst.ReqCode.SUCESS) {
                // A successful delete reloads from page 1, which clears the list. Rows from later
                // pages stay absent until they are pulled again.
                page = 1;
                request(1);
            }
            // The server message is shown whether or not the delete succeeded.
            NToast.shortToast(this, res.getMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Runs for both request codes; after a failed delete it only stops an indicator that may
        // already be off.
        swipyrefresh.setRefreshing(false);
    }


    public void downLoadFile(String path, String fileName) {
        DownloadManager dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(path));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        // This is the same path that setDestinationInExternalFilesDir targets below. An older file
        // with the same name is deleted before the new download is queued.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        // enqueue returns at once; progress and completion appear in the system notification.
        dManager.enqueue(request);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored. requestCode is not checked, so any OK result is treated as
        // a file pick.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri == null) {
                NToast.shortToast(mContext, getString(R.string.nootebook_sharefile_upload_file_isnot));
                return;
            }
            // When getPath returns null, or a path to a file that does not exist, nothing is
            // uploaded and no message is shown.
            String path = FilesUpload.getPath(this, uri);
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    uploadImage(file);
                }
            }
        }
    }


    public void uploadImage(File imageFile) {
        FinalHttp fileHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        try {
            params.put("file", imageFile);
            params.put("obj_type", type);
            params.put("obj_id", objId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The server is sent the user's uid in a header, read from shared preferences.
        fileHttp.addHeader("uid", SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(mContext, "uid"));
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        LoadDialog.show(this);
        fileHttp.post("https://app.api.example/api/share/upload", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LoadDialog.dismiss(mContext);
                try {
                    // The response is parsed as JSON and its msg field is shown. A non-JSON body
                    // or a missing msg shows the generic upload error instead. The list is not
                    // reloaded after an upload.
                    JSONObject jo = new JSONObject(s);
                    NToast.shortToast(mContext, jo.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    NToast.shortToast(mContext, getString(R.string.nootebook_sharefile_upload_err));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LoadDialog.dismiss(mContext);
                LogUtil.i("strMsg:" + strMsg + " er:" + errorNo);
                NToast.shortToast(mContext, getString(R.string.nootebook_sharefile_upload_err));
            }
        });
    }

}
