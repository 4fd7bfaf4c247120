/*
 * Loads the gift catalogue from the app's gift.json asset with Gson, converts each entry into a
 * GiftModel, and keeps the result in one static list that the whole app shares. init fills the
 * list and getList reads it. Calling getList before init returns an empty list, and a later init
 * replaces it.
 */
package com.lorvalia.boboshow.util.gif;

import android.content.Context;

import com.google.gson.Gson;
import com.lorvalia.boboshow.bean.GiftBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.lanbenex.giftlibrary.widget.GiftModel;

public class GiftManager {
    /**
     * Null until init or getList first runs. Each init call replaces it with a new list.
     */
    private static List<GiftModel> giftModels;

    public static void init(Context context) {
        List<GiftBean.GiftListBean> giftList = new ArrayList<>();
        try (InputStream is = context.getAssets().open("gift.json");
             InputStreamReader reader = new InputStreamReader(is)) {
            Gson gson = new Gson();
            GiftBean bean = gson.fromJson(reader, GiftBean.class);
            giftList = bean.getGiftList();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Runs even when opening or reading the asset fails. In that case the cache is set to an
        // empty list.
        giftModels = toGiftModel(giftList);
    }


    public static List<GiftModel> getList() {
        if (giftModels == null) giftModels = new ArrayList<>();
        return giftModels;
    }


    public static List<GiftModel> toGiftModel( List<GiftBean.GiftListBean>beans){
        List<GiftModel> models= new ArrayList<>();
        for (int i= 0;i<beans.size();i++){
            GiftBean.GiftListBean bean = beans.get(i);
            models.add(new GiftModel(bean.getGiftId(),bean.getGiftName(),bean.getGiftPic(),bean.getGiftPrice()));
        }
        return models;
    }




}
