/*
 * Shows the user's profit screen. On creation it asks AccountProfitPresenter for the profit
 * summary and writes the three returned values into text views, while the presenter drives the
 * loading, error and dialog states through the AccountProfitView callbacks. The options menu opens
 * ProFitHisActivity, and the error button repeats the same request. The profit button builds a
 * withdraw page address from the stored uid and token and posts it on RxBus under the "openWeb"
 * tag for a subscriber to open.
 */
package com.lorvalia.boboshow.ui.account;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.base.BaseActivity;
import com.lorvalia.boboshow.bean.resdata.ProFitData;
import com.lorvalia.boboshow.bean.resdata.ProFitHisData;
import com.lorvalia.boboshow.mvp.presenter.AccountProfitPresenter;
import com.lorvalia.boboshow.mvp.view.AccountProfitView;
import com.lorvalia.boboshow.util.RxBus;
import com.lorvalia.boboshow.util.SharedPreferencesUtil;

import java.util.List;

public class ProfitActivity extends BaseActivity implements AccountProfitView, View.OnClickListener {
    private TextView toolbarTitleText;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private Button errorRefreshBtn;
    private LinearLayout errorLayout;
    private LinearLayout loadLayout;
    private TextView textView2;
    private TextView userMeProfitKymlzTv;
    private TextView userMeProfitLjmlzTv;
    private Button userAccountProfitBtn;
    private TextView userMeProfitMoneryTv;
    /**
     * Created in onCreate with this activity passed as both arguments, and detached in onDestroy
     * before the activity itself is torn down.
     */
    AccountProfitPresenter profitPresenter;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_profit_layout);

        // Views are looked up first, because initToolbarHelper and the result callbacks all write
        // to the fields that initView fills.
        initView();
        profitPresenter = new AccountProfitPresenter(this,this);
        initToolbarHelper();
        // The summary request is sent last, once the views and the toolbar are ready; the error
        // refresh button reuses this same call.
        profitPresenter.getProfitData();
    }

    /**
     * 初始化导航
     */
    protected void initToolbarHelper() {
        toolbarTitleText.setText(R.string.my_shouyi);
        setSupportActionBar(toolbar);
        // The empty title hides the action bar's own label, so only toolbarTitleText shows the
        // screen name.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached from this view before super.onDestroy runs, not after.
        profitPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void dimissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog();
    }

    /**
     * The three state methods keep the load and error layouts exclusive: at most one of them is
     * VISIBLE, and closeLoadView hides both so the content shows.
     */
    @Override
    public void showLoadView() {
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void closeLoadView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetProFitData(ProFitData data) {
        this.userMeProfitKymlzTv.setText(data.getKeyong_charm());
        this.userMeProfitLjmlzTv.setText(data.getTotal_charm());
        this.userMeProfitMoneryTv.setText(data.getTixian());
    }

    @Override
    public void onGetProFitHisData(List<ProFitHisData> list) {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflating the history menu and returning true makes the menu appear; its menu_confim
        // item is handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.menu_account_profit_his, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Only menu_confim is handled here; every other item, including the home-as-up arrow, goes
        // to the superclass.
        if (i == R.id.menu_confim) {
            ProFitHisActivity.startActivity(this);
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Every view looked up here gets this activity as its click listener, but onClick acts only on
     * error_refresh_btn and user_account_profit_btn; taps on the rest fall through and do nothing.
     */
    private void initView() {
        toolbarTitleText = (TextView) findViewById(R.id.toolbar_title_text);
        this.toolbarTitleText.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar.setOnClickListener(this);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        this.appBarLayout.setOnClickListener(this);
        loadLayout = (LinearLayout) findViewById(R.id.load_layout);
        this.loadLayout.setOnClickListener(this);
        errorRefreshBtn = (Button) findViewById(R.id.error_refresh_btn);
        this.errorRefreshBtn.setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        this.errorLayout.setOnClickListener(this);
        textView2 = (TextView) findViewById(R.id.textView2);
        this.textView2.setOnClickListener(this);
        userMeProfitMoneryTv = (TextView) findViewById(R.id.user_me_profit_monery_tv);
        this.userMeProfitMoneryTv.setOnClickListener(this);
        userMeProfitKymlzTv = (TextView) findViewById(R.id.user_me_profit_kymlz_tv);
        this.userMeProfitKymlzTv.setOnClickListener(this);
        userMeProfitLjmlzTv = (TextView) findViewById(R.id.user_me_profit_ljmlz_tv);
        this.userMeProfitLjmlzTv.setOnClickListener(this);
        userAccountProfitBtn = (Button) findViewById(R.id.user_account_profit_btn);
        this.userAccountProfitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.error_refresh_btn){
            // Retry repeats the same summary request that onCreate makes.
            profitPresenter.getProfitData();
        }else if(id == R.id.user_account_profit_btn){
            // The page learns the user from the uid and token in its address.
            String url = String.format("http://live.example//api/trade/withdraw?uid=%s&token=%s",SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this,"uid")
                    ,SharedPreferencesUtil.getInstant().getStrPreferenceByParamName(this,"token"));
            // The page is not opened here; the address is posted under the RxBus "openWeb" tag, so
            // it takes effect only if a subscriber for that tag is registered.
            RxBus.get().post("openWeb",url);
        }
    }
}
