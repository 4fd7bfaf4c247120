package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.PubshiGridImage;
import com.brinofen.dapi.model.UploadInfo;
import com.brinofen.dapi.utils.ALogUtil;
import com.lorvalia.boboshow.util.RxBus;
import com.brinofen.dapi.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Grid adapter for a post's attachments; each item's view type picks its layout: 0 is a picked
 * file, 1 is the add-image cell and 2 is the add-video cell.
 */
public class PubshiGridImageAdapter extends AdapterBase<PubshiGridImage> {
    private Context mContext;
    private GridView gridView;
    private LayoutInflater layoutInflater;
    onClickGridAddlistern onClickGridAddlistern;
    private Observable<UploadInfo> observableChange;
    private Observable<UploadInfo> observableProg;
    private Subscription subscriptionChange;
    private Subscription subscriptionProg;
    View.OnClickListener lsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((PubshiGridImage) v.getTag()).getFileType();
        }
    };

    public PubshiGridImageAdapter(Context context, GridView gridView) {
        super(context);
        this.mContext = context;
        this.gridView = gridView;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Subscribes to the "CHANGE" and "proges" bus topics and delivers both on the main thread,
     * since refreshHolder touches views; pair every call with stopObserver so the bus
     * registrations are released.
     */
    public void startObserver() {
        observableChange = RxBus.get().register("CHANGE", UploadInfo.class);
        observableProg = RxBus.get().register("proges", UploadInfo.class);
        // The empty error handler keeps a bus error from being thrown as an unhandled error.
        subscriptionChange = observableChange.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadInfo>() {
            @Override
            public void call(UploadInfo uploadInfo) {
                refreshHolder(uploadInfo);
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        subscriptionProg = observableProg.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadInfo>() {
            @Override
            public void call(UploadInfo uploadInfo) {
                refreshHolder(uploadInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * Safe to call before startObserver: the subscriptions are null-checked, and unregister
     * receives whatever observables were set, possibly null.
     */
    public void stopObserver() {
        if (subscriptionChange != null && !subscriptionChange.isUnsubscribed()) {
            subscriptionChange.unsubscribe();
        }
        if (subscriptionProg != null && !subscriptionProg.isUnsubscribed()) {
            subscriptionProg.unsubscribe();
        }
        RxBus.get().unregister("CHANGE", observableChange);
        RxBus.get().unregister("proges", observableProg);
    }

    /**
     * New items are inserted at the front, so existing items shift right by list.size().
     */
    public void addData(ArrayList<PubshiGridImage> list) {
        getList().addAll(0, list);
        notifyDataSetChanged();
    }

    public void addDataImage(ArrayList<PubshiGridImage> list) {
        getList().addAll(0, list);
        notifyDataSetChanged();
    }


    /**
     * Matches items by local path and file type; every match is updated, so duplicate paths all
     * receive the same progress, state and id.
     */
    private void refreshHolder(UploadInfo uploadInfo) {
        for (int i = 0; i < getCount(); i++) {
            PubshiGridImage image = getItem(i);
            // getPath() must be non-null for every item, or equals throws.
            if (image.getPath().equals(uploadInfo.getLocaPath()) && image.getFileType() == uploadInfo.getFileType()) {
                // Only video items (file type 2) carry an uploaded video URL.
                if (image.getFileType() == 2) {
                    image.setUrlVideoPath(uploadInfo.getUrlVideoPath());
                }
                image.setProgres(uploadInfo.getProgres());
                image.setUploadState(uploadInfo.getUploadState());
                image.setId(uploadInfo.getId());
                getList().set(i, image);
                updataView(i, image, gridView);
            }
        }


    }


    /**
     * Only rows currently on screen are rebound; off-screen rows pick up the new state when
     * getView runs on scroll. getChildAt uses index minus the first visible position, e.g. index 7
     * with first visible 4 is child 3.
     */
    public void updataView(int index, PubshiGridImage image, GridView gridView) {
        //得到第一个可见条目的位置
        int firstPosition = gridView.getFirstVisiblePosition();
        //得到最后一个可见条目的位置
        int lastPosition = gridView.getLastVisiblePosition();
        //在看见范畴内才更新，不可见的滑动后自动会调用getView方法更新
        if (index >= firstPosition && index <= lastPosition) {
            //得到要更新的item的view
            View view = gridView.getChildAt(index - firstPosition);
            switch (image.getViewType()) {
                case 0: {
                    initImageView(view, image);
                    break;
                }

                case 1: {
                    initAddImageView(view, image);
                    break;
                }

                case 2: {
                    initAddVideoView(view, image);
                    break;
                }
            }
        }

    }

    /**
     * Must cover every value getViewType() returns (0..2), or the recycler hands back a view of
     * the wrong layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        PubshiGridImage pubshiGridImage = getItem(position);
        return pubshiGridImage.getViewType();
    }

    /**
     * A recycled convertView always has the same view type as position, so it can be rebound
     * without re-inflating. A view type outside 0..2 leaves convertView null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0: {
                    convertView = layoutInflater.inflate(R.layout.timeline_posts_image_grid_item, null);
                    initImageView(convertView, getItem(position));
                    break;
                }
                case 1: {
                    convertView = layoutInflater.inflate(R.layout.timeline_post_image_grid_item_add_img, null);
                    initAddImageView(convertView, getItem(position));
                    break;
                }
                case 2: {
                    convertView = layoutInflater.inflate(R.layout.timeline_post_image_grid_item_add_video, null);
                    initAddVideoView(convertView, getItem(position));
                    break;
                }
                default:
                    break;
            }

        } else {
            switch (type) {
                case 0: {
                    initImageView(convertView, getItem(position));
                    break;
                }
                case 1: {
                    initAddImageView(convertView, getItem(position));
                    break;
                }
                case 2: {
                    initAddVideoView(convertView, getItem(position));
                    break;
                }
                default:
                    break;
            }
        }
        return convertView;
    }


    /**
     * Binds a picked file. Upload states: 0 waiting, 1 uploading (progress bar shown), 2 done,
     * anything else offers a retry.
     */
    public void initImageView(View view, final PubshiGridImage data) {
        final ImageView ivHeader = ViewHolder.get(view, R.id.grid_image);
        Glide.with(mContext).load(data.getPath()).into(ivHeader);
        final ProgressBar progressBar = ViewHolder.get(view, R.id.pubshi_image_progerssbar);
        progressBar.setVisibility(View.GONE);
        final TextView state = ViewHolder.get(view, R.id.grid_image_state_tv);
        ImageButton del = ViewHolder.get(view, R.id.pubshi_image_del);
        ImageView video = ViewHolder.get(view, R.id.pubshi_image_video);
        ALogUtil.i("", "data.getFileType():" + data.getFileType());
        // The video badge is hidden only for file type 1; every other type shows it.
        if (data.getFileType() == 1) {
            video.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.VISIBLE);
        }
        if (data.getUploadState() == 0) {
            state.setText("\u7b49\u5f85\u4e2d..");
        } else if (data.getUploadState() == 1) {
            state.setText("\u4e0a\u50b3\u4e2d");
            progressBar.setVisibility(View.VISIBLE);
        } else if (data.getUploadState() == 2) {
            state.setText("\u4e0a\u50b3\u6210\u529f");
        } else {
            state.setText("\u91cd\u65b0\u4e0a\u50b3");
        }

        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.getFileType();
            }
        });
        // Removes by object identity or equals, not by position, so the right item goes even after
        // reordering.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList().remove(data);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * 初始化添加图片
     */
    public void initAddImageView(View view, PubshiGridImage data) {

        // Reports type 1 to the listener so the host opens the image picker.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickGridAddlistern != null) {
                    onClickGridAddlistern.onClick(1);
                }

            }
        });
    }

    /**
     * 初始化添加视频
     */
    public void initAddVideoView(View view, PubshiGridImage data) {
        // Reports type 2 to the listener so the host opens the video picker.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickGridAddlistern != null) {
                    onClickGridAddlistern.onClick(2);
                }

            }
        });
    }

    /**
     * 图片数量
     */
    public int getImageSize() {
        // Counts only real image items (view type 0, file type 1), excluding the add cells and
        // videos.
        int size = 0;
        List<PubshiGridImage> list = getList();
        for (PubshiGridImage pubshiGridImage : list) {
            if (pubshiGridImage.getViewType() == 0 && pubshiGridImage.getFileType() == 1) {
                size++;
            }
        }
        return size;
    }

    /**
     * 是否有已上传地址的视频
     */
    public boolean getVideoNotNull() {
        List<PubshiGridImage> list = getList();
        for (PubshiGridImage pubshiGridImage : list) {
            if (pubshiGridImage.getFileType() == 2 && !TextUtils.isEmpty(pubshiGridImage.getUrlVideoPath())) {
                return true;
            }
        }
        return false;
    }


    public interface onClickGridAddlistern {
        void onClick(int type);
    }


    /**
     * Ids of finished image uploads, in grid order; the result is empty, never null, when there
     * are none.
     */
    public List<String> getImageList() {
        List<String> ids = new ArrayList<>();
        List<PubshiGridImage> list = getList();
        for (PubshiGridImage pubshiGridImage : list) {
            if (pubshiGridImage.getViewType() == 0 && pubshiGridImage.getUploadState() == 2 && pubshiGridImage.getFileType() == 1) {
                ids.add(pubshiGridImage.getId());

            }
        }
        return ids;
    }

    /**
     * Returns {local path, uploaded URL} of the first finished video; both entries stay null if
     * there is none.
     */
    public String[] getVideoInfo() {
        String[] strings = new String[2];
        List<PubshiGridImage> list = getList();
        for (PubshiGridImage pubshiGridImage : list) {
            if (pubshiGridImage.getViewType() == 0 && pubshiGridImage.getUploadState() == 2 && pubshiGridImage.getFileType() == 2) {
                strings[0] = pubshiGridImage.getPath();
                strings[1] = pubshiGridImage.getUrlVideoPath();
                break;
            }
        }
        return strings;
    }

    public void setOnClickGridAddlistern(onClickGridAddlistern onClickGridAddlistern) {
        this.onClickGridAddlistern = onClickGridAddlistern;
    }


    /**
     * Moves the item by removing it and reinserting it at toPosition, which is taken as an index
     * in the already shortened list. Both positions must be in range.
     */
    public void exchangePosition(int fromPosition, int toPosition, boolean hasmovedItem) {
        PubshiGridImage fromData = getList().get(fromPosition);
        getList().remove(fromPosition);
        getList().add(toPosition, fromData);
        this.movePosition = toPosition;
        this.isMove = hasmovedItem;
        this.notifyDataSetChanged();

    }

    private boolean isMove = false;
    private int movePosition = -1;
}
