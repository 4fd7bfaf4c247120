/*
 * Shows a list of images in a swipeable pager. Tapping a photo closes the activity, and a long
 * press opens an action menu. onCreate takes a list of URLs and a start index from the intent and
 * loads them into an inner adapter, which builds a zoomable PhotoView for each page. The
 * page-change listener keeps current up to date, and onLongClick uses current to pick the image.
 * The menu offers three actions: save the disk-cached copy to external storage and register it
 * with the media scanner; decode a QR code from it on a background thread and pass the text to
 * ActionUrl; or share its URL.
 */
package com.brinofen.dapi.ui.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.stetho.common.LogUtil;
import com.google.zxing.Result;
import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.utils.ActionUrl;
import com.brinofen.dapi.utils.ShareUtils;
import com.brinofen.dapi.utils.ViewHolder;
import com.brinofen.dapi.zxing.decode.DecodeImgCallback;
import com.brinofen.dapi.zxing.decode.DecodeImgThread;

import io.rong.common.FileUtils;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.plugin.image.HackyViewPager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.ArrayList;

public class PhotoActivity extends Activity implements View.OnLongClickListener {

    /**
     * Created once in onCreate; it supplies both the pages and the URL lookup used by onLongClick.
     */
    private ImageAdapter imageAdapter;

    /**
     * Tracks the selected page for onLongClick: the "index" extra, then each onPageSelected.
     */
    private int current;

    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_fr_photo);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        imageAdapter = new ImageAdapter();
        viewPager.setAdapter(imageAdapter);
        // addData ignores a null or empty list, so a missing "list" extra leaves the pager with no
        // pages.
        imageAdapter.addData(getIntent().getStringArrayListExtra("list"));
        // Needed because the data is added after setAdapter; without it the pager would keep a
        // count of zero.
        imageAdapter.notifyDataSetChanged();
        // Defaults to 0; with a three-URL list, an index of 2 opens on the third image.
        int index = getIntent().getIntExtra("index", 0);
        // The listener below is set after this jump, so onPageSelected does not report it: current
        // starts at index.
        current = index;
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs each time a page settles, so a long press acts on the image currently
                // shown.
                current = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Supplies one freshly inflated PhotoView page per URL and returns that view as the page's key
     * object.
     */
    private class ImageAdapter extends PagerAdapter {

        /**
         * Filled once by addData and then only read.
         */
        private ArrayList<String> mImageList;

        public ImageAdapter() {
            mImageList = new ArrayList<>();
        }

        /**
         * Loads the URL into the PhotoView through the shared ImageLoader with App.optionsImage,
         * and routes a long press on it to the activity.
         */
        private View newView(Context context, String url) {
            View view = LayoutInflater.from(context).inflate(R.layout.rc_fr_image, null);
            PhotoView image = (PhotoView) ViewHolder.get(view, R.id.rc_photoView);
            ImageLoader.getInstance().displayImage(url, image, App.optionsImage);
            image.setOnLongClickListener(PhotoActivity.this);
            image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v2) {
                    // A tap on the photo closes the viewer.
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {
                }
            });
            return view;
        }

        public void addData(ArrayList<String> data) {
            // Accepts only the first non-empty list: after addData([a, b]), a later addData([c])
            // leaves [a, b].
            if (data != null && data.size() != 0 && mImageList.size() == 0) {
                mImageList.addAll(data);
            }
        }

        public String getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException.
            return mImageList.get(position);
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.i("PicturePagerActivity", "instantiateItem.position:" + position);
            String url = mImageList.get(position);
            View childView = newView(container.getContext(), url);
            childView.setId(position);
            // The page has to be added to the container here; the pager only tracks the returned
            // object.
            container.addView(childView);

            return childView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LogUtil.i("PicturePagerActivity", "destroyItem.position:" + position);
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View)object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged
            // instead of reusing them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as its key object.
            return view == object;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Uses the tracked page, not the pressed view, to choose the URL.
        String url = imageAdapter.getItem(current);

        // Null when the image is not yet in the disk cache; the save and scan branches each check
        // for that.
        File file = ImageLoader.getInstance().getDiskCache().get(url.toString());

        // The menu item order sets the value of which: 0 saves, 1 scans for a QR code, 2 shares.
        OptionsPopupDialog.newInstance(this, new String[]{getString(R.string.rc_save_picture),getString(R.string.qr_scan_img),
                getString(R.string.share_dialog_share)})
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            // The target folder sits under the external storage root, with a name
                            // taken from a string resource.
                            File dir = new File(
                                    Environment.getExternalStorageDirectory(),
                                    getString(R.string.rc_image_default_saved_path));

                            // The folder is created on the first save.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            // Saving needs the cached file to exist; otherwise a not-found toast
                            // is shown.
                            if (file != null && file.exists()) {
                                // A millisecond timestamp name, so saves made in different
                                // milliseconds do not overwrite each other.
                                String fileName = System.currentTimeMillis() + ".jpg";
                                /** Copy the file to the specified directory */
                                FileUtils.copyFile(file, dir.getPath() + File.separator, fileName);
                                // Scans the copied path so the saved image shows up in media
                                // listings.
                                MediaScannerConnection.scanFile(PhotoActivity.this,
                                        new String[]{dir.getPath() + File.separator + fileName}, null, null);
                                Toast.makeText(PhotoActivity.this, String.format(getString(R.string.rc_save_picture_at),
                                        dir.getPath() + File.separator + fileName), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PhotoActivity.this, getString(R.string.rc_src_file_not_found), Toast.LENGTH_SHORT).show();
                            }
                        } else if (which == 1) {
                            // Decoding needs a local file; without a cached copy it stops here.
                            if (file == null) {
                                Toast.makeText(PhotoActivity.this, getString(R.string.rc_src_file_not_found), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            DecodeImgThread decodeImgThread = new DecodeImgThread(file.getPath(),
                                    new DecodeImgCallback() {
                                        @Override
                                        public void onImageDecodeSuccess(final Result result) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Hands the decoded text to ActionUrl.doAction,
                                                    // which decides what to do with it.
                                                    ActionUrl.doAction(PhotoActivity.this, result.getText());
                                                }
                                            });
                                        }

                                        @Override
                                        public void onImageDecodeFailed() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Shown when no code could be decoded from the
                                                    // image.
                                                    Toast.makeText(PhotoActivity.this, R.string.decodeimg_error, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    });
                            // Decodes on its own thread; the callbacks come back to the main thread.
                            decodeImgThread.start();
                        } else {
                            // 分享图片
                            ShareUtils.showShare(PhotoActivity.this, null, null, null, null, url);
                        }
                    }
                }).show();

        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
