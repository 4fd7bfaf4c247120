/*
 * Shows one red packet in detail: a header with the sender's avatar, name, blessing text, amount
 * grabbed and a count line, above a list of the receive history. The RpInfoModel arrives in the
 * intent under "info", as starActivity puts it, and onCreate reads it before initView builds the
 * list and the header.
 */
package com.brinofen.dapi.ui.activity.redpacker;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinofen.dapi.App;
import com.brinofen.dapi.R;
import com.brinofen.dapi.model.RpInfoModel;
import com.brinofen.dapi.server.widget.SelectableRoundedImageView;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.RedPackerDetailAdapter;

import io.rong.imageloader.core.ImageLoader;

public class RedPackerDetail extends BaseActivity {

    @BindView(R.id.listView)

    ListView listView;


    private RedPackerDetailAdapter adapter;

    private View HeadView;
    RpInfoModel infoModel;

    private SelectableRoundedImageView headImg;
    private TextView userNameTv;
    private TextView blessTv;
    private TextView recAmountTv;
    private TextView RpNumTv;

    /**
     * The model travels as an extra under the key "info", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void starActivity(Context context, RpInfoModel model) {
        Intent intent = new Intent(context, RedPackerDetail.class);
        intent.putExtra("info", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpakcer_rp_detail);
        ButterKnife.bind(this);
        setTitle(R.string.redpacker_detail);
        // initView uses this model at once, so the "info" extra must be present.
        infoModel = (RpInfoModel) getIntent().getSerializableExtra("info");
        initView();
    }


    public void initView() {
        adapter = new RedPackerDetailAdapter(RedPackerDetail.this, infoModel.getType());


        listView.setAdapter(adapter);

        adapter.appendToList(infoModel.getReceiveHistory());

        HeadView = LayoutInflater.from(RedPackerDetail.this).inflate(R.layout.redpacker_header_rp_detail, null);

        // Passing false for isSelectable means taps on the header fire no item click; the header
        // still takes position 0 among the list's item positions.
        listView.addHeaderView(HeadView, null, false);

        headImg = HeadView.findViewById(R.id.iv_avatar);
        userNameTv = HeadView.findViewById(R.id.tv_username);
        blessTv = HeadView.findViewById(R.id.tv_bless);
        recAmountTv = HeadView.findViewById(R.id.tv_rec_amount);
        RpNumTv = HeadView.findViewById(R.id.tv_rp_num);
        ImageLoader.getInstance().displayImage(infoModel.getAvatar(), headImg, App.getOptions());
        userNameTv.setText(String.format(getString(R.string.who_rp), infoModel.getUsername()));
        blessTv.setText(infoModel.getContent());
        // An empty grabbed amount, or exactly the string "0", shows nothing; the check is a plain
        // string match, so "0.00" is still shown.
        if (TextUtils.isEmpty(infoModel.getGrabMoney()) || infoModel.getGrabMoney().equals("0")) {
            recAmountTv.setText("");
        } else {
            recAmountTv.setText(infoModel.getGrabMoney());
        }

        if (infoModel.getType() == 1) {
            //画出一个置顶图标
            Drawable pic = getResources().getDrawable(R.drawable.rp_ic_rp_pin);
            // setCompoundDrawables draws nothing without bounds, unlike its WithIntrinsicBounds
            // variant, so the bounds are taken from the drawable's minimum size.
            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
            //一个绘制的图片，资源的宽高
            //给TextView添加小图标
            userNameTv.setCompoundDrawables(null, null, pic, null);
        } else {
            userNameTv.setCompoundDrawables(null, null, null, null);

        }


        // Type 3 shows only the total amount while some remain, then count and total once none are
        // left; other types show received versus total count, adding the amounts while some
        // remain. E.g. total 5, received 3 passes 3, 5, received money and total money to
        // self_rp_has_left.
        if (infoModel.getType() == 3) {
            //好友红包
            if (infoModel.getTotal() > infoModel.getReceTotal()) {
                RpNumTv.setText(String.format(getString(R.string.other_rp_fe_wating_money), infoModel.getTotalMoney()));
            } else {
                RpNumTv.setText(String.format(getString(R.string.other_rp_firend_lingqv_money), infoModel.getTotal(), infoModel.getTotalMoney()));
            }

        } else {
            //自己发的
            if (infoModel.getTotal() > infoModel.getReceTotal()) {
                RpNumTv.setText(String.format(getString(R.string.self_rp_has_left), infoModel.getReceTotal(), infoModel.getTotal(), infoModel.getReceTotalMoney(), infoModel.getTotalMoney()));
            } else {
                RpNumTv.setText(String.format(getString(R.string.self_rp_no_left), infoModel.getReceTotal(), infoModel.getTotal()));
            }

        }


    }

}
