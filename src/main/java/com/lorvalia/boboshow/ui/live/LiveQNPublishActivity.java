/*
 * Broadcaster screen for a live room. It takes the room id and push url from the intent, places
 * LivePublishStreamFragment and LiveControllerFragment into their two containers, and asks
 * LivePublishPresenter for the room info used to initialise the controller. Local broadcasts then
 * drive the stream: one switches the camera, another sets one of three beauty levels, and exit or
 * live.finish stop streaming, close the live through the presenter and finish the activity. The
 * receiver is registered in init and unregistered in onDestroy.
 */
package com.lorvalia.boboshow.ui.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.LiveRoomInfo;
import com.lorvalia.boboshow.mvp.presenter.LivePublishPresenter;
import com.lorvalia.boboshow.mvp.view.LivePublishView;
import com.lorvalia.boboshow.ui.live.fragment.LiveControllerFragment;
import com.lorvalia.boboshow.ui.live.fragment.LivePublishStreamFragment;

public class LiveQNPublishActivity extends BaseActivity implements LivePublishView{



    private LivePublishPresenter publishPresenter;
    private LivePublishStreamFragment livePublishStreamFragment;
    private LiveControllerFragment liveControllerFragment;

    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;

    private String pushUrl;
    private String roomId;

    /**
     * The bundle keys "roomId" and "pushUrl" must match those read in presetnIntent.
     */
    public static void startActivity(Context context,String roomId,String pushUrl){
        Intent intent = new Intent(context,LiveQNPublishActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("roomId",roomId);
        bundle.putString("pushUrl",pushUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_room_qn_publishi_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        publishPresenter=new LivePublishPresenter(this,this);
        // Must run before init and getRommInfo, since both read roomId and init also passes
        // pushUrl to the stream fragment.
        presetnIntent();
        init();
        publishPresenter.getRommInfo(roomId);
    }

    public void presetnIntent(){
        pushUrl=getIntent().getExtras().getString("pushUrl");
        roomId=getIntent().getExtras().getString("roomId");
    }

    public void init(){
        livePublishStreamFragment=LivePublishStreamFragment.newInstance(pushUrl);
        // The second argument is false here, whereas the viewer screen passes true.
        liveControllerFragment=LiveControllerFragment.newInstance(roomId,false);
        getSupportFragmentManager().beginTransaction().replace(R.id.roomPublishiStaeam,livePublishStreamFragment).commit();
        // The fields are set before the transactions are committed, so the receiver's null checks
        // pass once init has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.roomController,liveControllerFragment).commit();
        localBroadcastManager=LocalBroadcastManager.getInstance(this);
        intentFilter=new IntentFilter();
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf");
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf.exit");
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf.switch.cam");
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf.switch.bey");
        // "ntf" is registered but has no branch in onReceive.
        intentFilter.addAction("com.lorvalia.boboshow.live.room.ntf.live.finish");
        localReceiver=new LocalReceiver();
        localBroadcastManager.registerReceiver(localReceiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        publishPresenter.detachView();
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    public void dimissLoadDialog() {

    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void onServerRoomDetail(LiveRoomInfo liveRoomInfo) {
        // A null reply leaves the controller without room info.
        if(liveRoomInfo!=null){
            liveControllerFragment.init(liveRoomInfo);
        }
    }

    @Override
    public void onBackPressed() {
        // Same back handling as the viewer: the controller decides first, and otherwise the exit
        // broadcast ends the live through the receiver below.
        if(!liveControllerFragment.onBackAction()){
            localBroadcastManager.sendBroadcast(new Intent("com.lorvalia.boboshow.live.room.ntf.exit"));
        }
    }

    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // exit and live.finish run the same three steps in the same order: stop the stream,
            // close the live through the presenter, then finish.
            if(intent.getAction().equals("com.lorvalia.boboshow.live.room.ntf.exit")){
                if(livePublishStreamFragment!=null){
                    livePublishStreamFragment.stopStreaming();
                }
                if(publishPresenter!=null){
                    publishPresenter.coloseLive();
                }
                finish();
            }else if(intent.getAction().equals("com.lorvalia.boboshow.live.room.ntf.switch.cam")){
                if(livePublishStreamFragment!=null)
                livePublishStreamFragment.switchCamear();
            }else if(intent.getAction().equals("com.lorvalia.boboshow.live.room.ntf.switch.bey")){
                if(livePublishStreamFragment!=null){
                    // Only one level is applied per broadcast, checked in the order s1, s2, then
                    // s3. An intent carrying s2=40 and no s1 calls setBeautys2(40), and one
                    // carrying neither s1 nor s2 calls setBeautys3 with s3, or 0 if s3 is absent.
                    if(intent.hasExtra("s1")){
                        int s1=intent.getIntExtra("s1",0);
                        livePublishStreamFragment.setBeautys1(s1);
                    }else if(intent.hasExtra("s2")){
                        int s2=intent.getIntExtra("s2",0);
                        livePublishStreamFragment.setBeautys2(s2);
                    }else{
                        int s3=intent.getIntExtra("s3",0);
                        livePublishStreamFragment.setBeautys3(s3);
                    }
                }
            }else if(intent.getAction().equals("com.lorvalia.boboshow.live.room.ntf.live.finish")){
                if(livePublishStreamFragment!=null){
                    livePublishStreamFragment.stopStreaming();
                }
                if(publishPresenter!=null){
                    publishPresenter.coloseLive();
                }
                finish();
            }
        }
    }

}
