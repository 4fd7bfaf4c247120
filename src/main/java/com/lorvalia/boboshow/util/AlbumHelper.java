/*
 * Queries external images for three columns, sorted by date added with the newest first, and
 * builds either albums or a flat list from the cursor. getHelper gives one shared instance. init
 * must have set its ContentResolver before either query, or the query call fails on null.
 */
package com.lorvalia.boboshow.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorvalia.boboshow.bean.ImageBucket;
import com.lorvalia.boboshow.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from MediaStore, newest first: grouped into albums, or the newest
 * ones alone.
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver contentResolver;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            // Created lazily under the class lock, so concurrent callers get the same instance.
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    private Cursor query() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // The column order fixes the indexes read below: 0 is the path, 1 the bucket id, 2 the
        // bucket name.
        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    /**
     * The albums, in the order of their newest picture.
     */
    public ArrayList<ImageBucket> getAlbumBucket(Context context) {
        // Insertion order is kept, and the rows come newest first, so each album sits where its
        // newest picture appeared.
        LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<>();
        Cursor cursor = query();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    String bucketId = cursor.getString(1);
                    ImageBucket bucket = buckets.get(bucketId);
                    // An album's first row is its newest picture, so that row names the album and
                    // gives its cover. For example, rows a1 in X, b1 in Y and a2 in X give X with
                    // 2 pictures and cover a1, then Y with 1.
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.setAlbumID(bucketId);
                        bucket.setAlbumName(cursor.getString(2));
                        bucket.setFirstPicPath(path);
                        bucket.setFileImageList(new ArrayList<ImageItem>());
                        buckets.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    bucket.getFileImageList().add(item);
                    // Updated on every row so the count matches the list.
                    bucket.setPicCount(bucket.getFileImageList().size());
                }
            } finally {
                // Closed even if reading a row throws.
                cursor.close();
            }
        }
        return new ArrayList<>(buckets.values());
    }

    /**
     * Up to max of the newest pictures, as an ArrayList.
     */
    public List<ImageItem> getNewPicLists(int max) {
        ArrayList<ImageItem> items = new ArrayList<>();
        Cursor cursor = query();
        if (cursor != null) {
            try {
                // The size is checked before moveToNext, so the cursor stops at max; a max of 0 or
                // less gives an empty list.
                while (items.size() < max && cursor.moveToNext()) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(cursor.getString(0));
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor also gives an empty list.
        return items;
    }
}
