/*
 * Lets the user pick local images and returns their paths to the calling activity.
 * startActivityForResult passes a selection limit, which parseIntent hands to the grid adapter.
 * getImages loads the album buckets on a worker thread and puts a recent-pictures bucket first. It
 * then posts back to the UI thread, which shows the first bucket and builds the folder popup. The
 * bottom bar opens that popup, and picking a folder swaps the grid's contents. The confirm menu
 * item collects the adapter's selection into the "list" extra and finishes with RESULT_OK.
 */
package com.lorvalia.boboshow.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.AlbumPhotoListAdpater;
import com.lorvalia.boboshow.app.LiveAppContext;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.ImageBucket;
import com.lorvalia.boboshow.bean.ImageItem;
import com.lorvalia.boboshow.util.AlbumHelper;
import com.lorvalia.boboshow.util.LogUtil;
import com.lorvalia.boboshow.view.photo.ListImageDirPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * 选择本地相册的 界面
 */
public class PhotoListActivity extends BaseActivity implements View.OnClickListener {

    private TextView toolbarTitleText;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private GridView albumBucketPhotoListGv;
    private int imageLimit;
    private AlbumPhotoListAdpater albumPhotoListAdpater;

    private TextView idChooseDir;
    private TextView idTotalCount;

    private RelativeLayout idBottomLy;
    private ArrayList<ImageBucket> list;
    private ImageView imageView1;
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    /**
     * Empty Handler created with the activity on the UI thread. It is used only to post the album
     * results from the loader thread back to that thread before any view is touched.
     */
    Handler handler = new Handler() {

    };

    /**
     * parseIntent reads the limit extra back (0 if it is absent). The caller receives the chosen
     * images in the "list" extra in onActivityResult for requestcode.
     */
    public static void startActivityForResult(Activity context, int requestcode, int imageLimit) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("limit", imageLimit);
        context.startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_album_list_layout);
        // The order matters. initView fills the view fields that initViews and parseIntent use.
        // parseIntent creates the adapter that the loader's UI callback fills, so getImages must
        // come last.
        initView();
        initViews();
        parseIntent();
        getImages();

    }

    private void initViews() {
        initToolbarHelper();
        albumBucketPhotoListGv.setScrollingCacheEnabled(false);

        // This replaces the listener that initView set to this activity, so bottom-bar taps open
        // the folder popup instead of reaching onClick. The popup is null until the background
        // load has finished, so earlier taps do nothing.
        idBottomLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListImageDirPopupWindow != null) {
                    mListImageDirPopupWindow.setAnimationStyle(R.style.photo_dir_anim_popup_dir);
                    mListImageDirPopupWindow.showAsDropDown(idBottomLy, 0, 0);
                }
            }
        });

    }

    protected void initToolbarHelper() {
        toolbarTitleText.setText(R.string.comm_choice_photo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // 设置后返回箭头才回显示
        getSupportActionBar().setHomeButtonEnabled(true);
        // 让返回箭头显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 支持home按钮
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initListDirPopupWindw() {
        LiveAppContext.getInstance();
        // The popup is 70% of the stored screen height; for example, 1920 px gives (int)(1920 *
        // 0.7) = 1344.
        int screenHeight = (int) (LiveAppContext.screenHegiht * 0.7);
        ArrayList<ImageBucket> list = this.list;
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight, list,
                LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.photo_ablun_list_dir, null));

        mListImageDirPopupWindow
                .setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
                    @Override
                    public void selected(ImageBucket imageBucket) {

                        // Choosing a folder swaps the grid to that bucket's images, updates the
                        // count and name labels, then closes the popup.
                        ArrayList<ImageItem> imageList = imageBucket.getFileImageList();
                        idTotalCount.setText(imageBucket.getPicCount() + getString(R.string.img_zhang));
                        idChooseDir.setText(imageBucket.getAlbumName());
                        albumPhotoListAdpater.updataList(imageList);
                        mListImageDirPopupWindow.dismiss();
                    }
                });
    }

    private void getImages() {
        // Without mounted external storage the load is skipped. list stays unset, the popup is
        // never built and the bottom bar has no effect.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        final AlbumHelper albumHelper = AlbumHelper.getHelper();
        albumHelper.init(getApplicationContext());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; list is written here and read on the UI thread only
                // after the post below.
                list = albumHelper.getAlbumBucket(PhotoListActivity.this);

                //最新图片排序
                List<ImageItem> newPics = new ArrayList<>();
                newPics = albumHelper.getNewPicLists(100);

                // When recent pictures exist, a bucket is built from them and put at index 0 so it
                // is shown first. It has album id "-1", the localized "newest" name, the first
                // picture as its cover and the picture count as its size.
                if (newPics != null && !newPics.isEmpty()) {
                    String imagePath = newPics.get(0).getImagePath();

                    ImageBucket item = new ImageBucket();
                    item.setAlbumID("-1");
                    item.setAlbumName(getString(R.string.img_news));
                    item.setFirstPicPath(imagePath);
                    item.setPicCount(newPics.size());
                    item.setFileImageList((ArrayList<ImageItem>) newPics);
                    list.add(0, item);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGridViewData();
                        initListDirPopupWindw();
                    }
                });
            }

        };
        new Thread(runnable).start();

    }

    private void showGridViewData() {
        // Shows the first bucket, which is the recent-pictures one if it was added; with no
        // buckets at all the folder bar is hidden.
        if (!list.isEmpty()) {
            ArrayList<ImageItem> imageList = list.get(0).getFileImageList();
            idTotalCount.setText(list.get(0).getPicCount() + getString(R.string.img_zhang));
            idChooseDir.setText(list.get(0).getAlbumName());
            albumPhotoListAdpater.updataList(imageList);
        } else {
            idBottomLy.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        // Falls back to 0 when the caller passed no limit.
        imageLimit = getIntent().getIntExtra("limit", 0);

        albumPhotoListAdpater = new AlbumPhotoListAdpater(PhotoListActivity.this);
        albumPhotoListAdpater.setImageLimit(imageLimit);
        albumBucketPhotoListGv.setAdapter(albumPhotoListAdpater);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_image_confim, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_confim) {


            HashMap<String, String> selectImageMap = albumPhotoListAdpater.getSelectImageMap();

            ArrayList<String> selectedImages = new ArrayList<>();

            // An empty selection only shows a toast and keeps the screen open.
            if (selectImageMap.size() == 0) {
                Toast.makeText(this, R.string.img_not_null, Toast.LENGTH_SHORT).show();
            } else {
                List<Object> selectedList = new ArrayList<>();

                // Copies the selection map's values into a string list. The order follows the
                // HashMap's iteration, not the order of taps; for example, three selected entries
                // give a three-element "list" extra.
                Iterator<Entry<String, String>> iterator = selectImageMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry<String, String> next = iterator.next();
                    selectedList.add(next.getValue());
                }

                for (int i = 0; i < selectedList.size(); i++) {
                    selectedImages.add((String) selectedList.get(i));
                }

                if (selectedImages.size() == 0) {
                    Toast.makeText(this, R.string.img_not_null, Toast.LENGTH_SHORT).show();
                    // Returns without finishing when nothing was copied.
                    return super.onOptionsItemSelected(item);
                }
                LogUtil.d("selectedImages selectedImages:" + selectedImages.size());
                Intent intent = new Intent();
                intent.putExtra("list", selectedImages);
                // RESULT_OK with the list ends the screen, and the caller reads it in
                // onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    private void initView(){
        toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        albumBucketPhotoListGv = (GridView) findViewById(R.id.album_bucket_photo_list_gv);
        idChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        idTotalCount = (TextView) findViewById(R.id.id_total_count);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        idBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        idBottomLy.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Bottom-bar taps reach this case only until initViews replaces the listener, and the
            // case takes no action.
            case R.id.id_bottom_ly:

                break;
        }
    }
}
