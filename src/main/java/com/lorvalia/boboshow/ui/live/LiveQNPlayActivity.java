/*
 * Viewer screen for a live room. It reads the room id from the intent and asks LiveQNPlayPresenter
 * for the room info. Depending on the reply, it either shows a pay prompt with the fee or joins
 * the room. A successful join starts playback in the layout's LivePLayFragment and initialises
 * LiveControllerFragment, which sits on page 1 of a two-page ViewPager beside LiveEntyFragment.
 * Exiting and end-of-live both travel as local broadcasts, which this activity's receiver turns
 * into closing the room or showing the finish layout. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.lorvalia.boboshow.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.resdata.LiveRoomDetail;
import com.lorvalia.boboshow.bean.resdata.LiveRoomInfo;
import com.lorvalia.boboshow.bean.response.ResLiveRoomDetail;
import com.lorvalia.boboshow.bean.response.ResRoomInfo;
import com.lorvalia.boboshow.mvp.presenter.LiveQNPlayPresenter;
import com.lorvalia.boboshow.mvp.view.LiveQNPlayView;
import com.lorvalia.boboshow.ui.account.AccountActivity;
import com.lorvalia.boboshow.ui.live.fragment.LiveControllerFragment;
import com.lorvalia.boboshow.ui.live.fragment.LiveEntyFragment;
import com.lorvalia.boboshow.ui.live.fragment.LivePLayFragment;
import com.lorvalia.boboshow.util.ToastUtils;
import com.lorvalia.boboshow.constant.Constant;

import java.util.ArrayList;

public class LiveQNPlayActivity extends BaseActivity implements LiveQNPlayView ,View.OnClickListener{


    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered for three actions, but only exit and live.finish have branches in onReceive.
     */
    private LocalReceiver localReceiver;

    private String roomId;
    private ViewPager viewPager;
    /**
     * Pages in adapter order: index 0 is the chat fragment and index 1 is the controller. The list
     * is filled once in initView.
     */
    private ArrayList<BaseFragment> listFragment=new ArrayList<>();
    /**
     * Comes from the layout by id rather than from the pager, so it may be null; every use checks
     * for that.
     */
    private LivePLayFragment livePLayFragment;
    private LiveControllerFragment liveControllerFragment;
    private LiveQNPlayPresenter playPresenter;
    private Button liveRoomPlayFinishGuanzhuBtn;
    private Button liveRoomPlayFinishBackBtn;
    private RelativeLayout liveRoomPlayFinishLayout;
    private TextView textView3;
    private TextView liveRoomPlayPayInfoTv;
    private Button liveRoomPlayPaySubmitBtn;
    private Button liveRoomPlayPayBackBtn;
    private RelativeLayout liveRoomPlayPayLayout;

    public static void startActivity(Context context,String roomId){
        Intent intent=new Intent(context,LiveQNPlayActivity.class);
        // The key must match the one read in presetnIntent.
        intent.putExtra("LIVE__ROOM_ID",roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_room_qn_play_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Must run before initView, because initView passes roomId into
        // LiveControllerFragment.newInstance.
        presetnIntent();
        initView();
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
        intentFilter=new IntentFilter();
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf");
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf.exit");
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf.live.finish");
        localReceiver=new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver,intentFilter);
        playPresenter=new LiveQNPlayPresenter(this,this);
        // The reply arrives in onServerRoomDetail, which decides between the pay prompt and
        // joinRoom.
        playPresenter.getRommInfo(roomId);
    }

    public void initView(){
        viewPager= (ViewPager) findViewById(R.id.view_pager);

        liveRoomPlayFinishGuanzhuBtn = (Button) findViewById(R.id.live_room_play_finish_guanzhu_btn);
        liveRoomPlayFinishGuanzhuBtn.setOnClickListener(this);

        liveRoomPlayFinishBackBtn = (Button) findViewById(R.id.live_room_play_finish_back_btn);
        liveRoomPlayFinishBackBtn.setOnClickListener(this);

        liveRoomPlayFinishLayout = (RelativeLayout) findViewById(R.id.live_room_play_finish_layout);
        textView3 = (TextView) findViewById(R.id.textView3);
        liveRoomPlayPayInfoTv = (TextView) findViewById(R.id.live_room_play_pay_info_tv);
        liveRoomPlayPaySubmitBtn = (Button) findViewById(R.id.live_room_play_pay_submit_btn);
        liveRoomPlayPaySubmitBtn.setOnClickListener(this);
        liveRoomPlayPayBackBtn = (Button) findViewById(R.id.live_room_play_pay_back_btn);
        liveRoomPlayPayBackBtn.setOnClickListener(this);
        liveRoomPlayPayLayout = (RelativeLayout) findViewById(R.id.live_room_play_pay_layout);

        livePLayFragment= (LivePLayFragment) getSupportFragmentManager().findFragmentById(R.id.roomPlay);
        liveControllerFragment= LiveControllerFragment.newInstance(roomId,true);
        LiveEntyFragment chatFragment=new LiveEntyFragment();
        listFragment.add(chatFragment);
        listFragment.add(liveControllerFragment);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Opens on the controller page; the chat page is reached by moving to index 0.
        viewPager.setCurrentItem(1);
    }

    public void presetnIntent(){
        roomId=getIntent().getStringExtra("LIVE__ROOM_ID");
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances held in listFragment instead of creating new
            // ones.
            return listFragment.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return super.isViewFromObject(view, o);
        }

        /**
         * Left empty without calling super, so FragmentPagerAdapter never detaches a page that
         * scrolls out of range, and both pages stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    public void dimissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        localBroadcastManager.unregisterReceiver(localReceiver);
        playPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onServerRoomDetail(ResRoomInfo roomInfo) {
        // On success, an access_type of 1 with an is_enter of 0 shows the pay prompt; every other
        // combination joins directly. For example, access_type 1, is_enter 0 and fee 5 fill the
        // prompt with "5". A failure code shows the server message and closes the screen.
        if(roomInfo.getCode()==Constant.ApiCode.STATUS_SUCCESS){
            LiveRoomInfo liveRoomInfo=roomInfo.getData();
            if(liveRoomInfo.getAccess_type()==1){
                //票房模式
                if(liveRoomInfo.getIs_enter()==0){
                    showMonryDailog(liveRoomInfo.getFee()+"");
                }else {
                    playPresenter.joinRoom(roomId);
                }
            }else{
                playPresenter.joinRoom(roomId);
            }
        }else{
            ToastUtils.show(this,roomInfo.getMsg());
            finish();
        }
    }

    @Override
    public void onServerJoinRoom(ResLiveRoomDetail resLiveRoomDetail) {
        if(resLiveRoomDetail.getCode()==Constant.ApiCode.STATUS_SUCCESS){
            // Hides the pay prompt that showMonryDailog may have opened, since a successful join
            // after paying also lands here.
            liveRoomPlayPayLayout.setVisibility(View.GONE);
            LiveRoomDetail detail=resLiveRoomDetail.getData();
            // A null room ends here with no playback and no finish view.
            if(detail.getRoom()!=null){
                // A live_status of 1 plays the room's play_url and passes the whole detail to the
                // controller. Any other value sends live.finish, which this activity's own
                // receiver turns into the finish layout.
                if(detail.getRoom().getLive_status()==1){
                    if(livePLayFragment!=null){
                        livePLayFragment.startPlay(detail.getRoom().getPlay_url());
                    }
                    if(liveControllerFragment!=null){
                        liveControllerFragment.init(detail);
                    }
                }else{
                    LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(this);
                    localBroadcastManager.sendBroadcast(new Intent("com.lorvalia.boboshow.live.room.ntf.live.finish"));
                }
            }
        }else if(resLiveRoomDetail.getCode()==Constant.ApiCode.STATUS_MONERY_NOTNULL){
            // This screen stays open behind the account screen, and the pay prompt remains visible
            // if it was showing.
            AccountActivity.startActivity(this);
        }else{
            ToastUtils.show(this,resLiveRoomDetail.getMsg());
            finish();
        }
    }

    public void showMonryDailog(String money){
        liveRoomPlayPayLayout.setVisibility(View.VISIBLE);
        // The fee text fills the format placeholder in live_play_menpiao.
        liveRoomPlayPayInfoTv.setText(String.format(getString(R.string.live_play_menpiao),money));
    }

    @Override
    public void onBackPressed() {
        // The controller gets the back key first. Only when onBackAction returns false is the exit
        // broadcast sent, and super.onBackPressed is never called, so back closes the screen only
        // through the receiver.
        if(!liveControllerFragment.onBackAction()){
            localBroadcastManager.sendBroadcast(new Intent("com.lorvalia.boboshow.live.room.ntf.exit"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_room_play_finish_guanzhu_btn:
                // The follow button on the finish layout is handled by the controller, which
                // receives the same view and id.
                liveControllerFragment.onClick(v);
                break;
            case  R.id.live_room_play_pay_submit_btn:
                // Retries the join. The server's answer comes back through onServerJoinRoom, which
                // hides the prompt on success or opens AccountActivity for STATUS_MONERY_NOTNULL.
                playPresenter.joinRoom(roomId);
                break;
            case R.id.live_room_play_pay_back_btn:
            case R.id.live_room_play_finish_back_btn:
                // Both back buttons use the same exit broadcast as the back key, so the room is
                // closed through the presenter before the screen finishes.
                localBroadcastManager.sendBroadcast(new Intent("com.lorvalia.boboshow.live.room.ntf.exit"));
                break;
        }
    }

    class LocalReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.lorvalia.boboshow.live.room.ntf.exit")){
                if(playPresenter!=null){
                    // Tells the presenter to close the room before finish() starts tearing the
                    // activity down.
                    playPresenter.closeLiveRoom(roomId);
                }
                finish();
            }else if(intent.getAction().equals("com.lorvalia.boboshow.live.room.ntf.live.finish")){
                // The screen stays open, showing the finish layout until a back button or the back
                // key sends exit.
                liveRoomPlayFinishLayout.setVisibility(View.VISIBLE);
                if(livePLayFragment!=null){
                    livePLayFragment.showFinishView();
                }
            }
        }
    }
}
