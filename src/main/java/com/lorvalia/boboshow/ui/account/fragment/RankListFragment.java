/*
 * Shows a paged ranking list for the id given in the fragment arguments, with the first three
 * entries drawn in a header above a ListView and the rest as adapter rows. onCreateView inflates
 * both layouts and binds their views. onActivityCreated then builds the presenter and adapter,
 * attaches the header and starts a pull refresh, whose listener sets page and asks the presenter
 * for that page. Replies come back through onServerData, which on page 1 clears the adapter, fills
 * the header and appends what is left, and dimissLoadDialog stops the spinner. The page field is
 * the shared state that ties each request to how its reply is handled.
 */
package com.lorvalia.boboshow.ui.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.lorvalia.boboshow.R;
import com.lorvalia.boboshow.adapter.RankingListAdapter;
import com.lorvalia.boboshow.base.BaseFragment;
import com.lorvalia.boboshow.bean.resdata.LiveGuardRankList;
import com.lorvalia.boboshow.mvp.presenter.LiveGuardRankListPresenter;
import com.lorvalia.boboshow.mvp.view.LiveGuardRankListView;
import com.lorvalia.boboshow.view.RoundImageView;

import java.util.List;

public class RankListFragment extends BaseFragment implements LiveGuardRankListView{
    /**
     * Read from the arguments in onCreate and sent with every page request.
     */
    private int id;
    private ListView listview;
    private SwipyRefreshLayout swipyrefreshlayout;
    private View headView;
    private View view;
    private LiveGuardRankListPresenter presenter;
    private RankingListAdapter adapter;
    /**
     * Page last requested: 0 until the first pull, set to 1 by a top pull and raised by one on
     * each bottom pull; onServerData reads it when a reply arrives to choose between replacing and
     * appending.
     */
    private int page;
    private RoundImageView fristUserImg,secondUserImg,thirdUserImg;
    private TextView secondNameTv,thirdUserNameTv,fristUserNameTv;
    private LinearLayout fristLayout,secondLayout,thirdLayout;

    /**
     * Puts id in the arguments Bundle, which the platform keeps when the fragment is recreated, so
     * onCreate can read it back.
     */
    public static RankListFragment newInstance(int id) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for an instance not built through newInstance, so this line
        // needs the factory.
        id = getArguments().getInt("id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.live_guardrank_list_layout, null);
        // The header is inflated on its own and only joins the list in onActivityCreated.
        headView = inflater.inflate(R.layout.account_rankinglist_top_layout, null);
        // Must come after both inflations, because initView looks views up in both headView and
        // view.
        initView();
        return view;
    }

    public void initView() {
        fristLayout= (LinearLayout) headView.findViewById(R.id.rankinglist_top_first_layout);
        secondLayout= (LinearLayout) headView.findViewById(R.id.rankinglist_top_first_layout);
        thirdLayout= (LinearLayout) headView.findViewById(R.id.rankinglist_top_first_layout);
        fristUserImg = (RoundImageView) headView.findViewById(R.id.rankinglist_top_first_user_img);
        secondUserImg = (RoundImageView) headView.findViewById(R.id.rankinglist_top_second_user_img);
        thirdUserImg = (RoundImageView) headView.findViewById(R.id.rankinglist_top_third_user_img);
        fristUserNameTv = (TextView) headView.findViewById(R.id.rankinglist_top_first_username_tv);
        secondNameTv = (TextView) headView.findViewById(R.id.rankinglist_top_second_username_tv);
        thirdUserNameTv = (TextView) headView.findViewById(R.id.rankinglist_top_third_username_tv);
        listview = (ListView) view.findViewById(R.id.listview);
        swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new LiveGuardRankListPresenter(getContext(), this);
        adapter = new RankingListAdapter(getContext());
        // Added before setAdapter, which older Android versions require; false keeps the header
        // row from being selectable, and the ListView counts it as position 0.
        listview.addHeaderView(headView, null, false);
        listview.setAdapter(adapter);
        // BOTH lets a top pull reload and a bottom pull fetch the next page.
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull restarts at page 1; a bottom pull asks for the page after the last
                // one requested, e.g. 1, then 2, then 3.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    page = 1;
                } else {
                    page++;
                }
                presenter.getPingTaiList(id, page);
            }
        });
        // Starts the first load through the pull refresh.
        swipyrefreshlayout.doPullRefreshing();
    }


    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dimissLoadDialog() {
        // Ends the spinner once a request finishes, so another pull can start.
        swipyrefreshlayout.setRefreshing(false);
    }

    @Override
    public void onServerData(List<LiveGuardRankList> list) {
        if (page == 1) {
            adapter.clearAll();
            updataHeadView(list);
            // With three or fewer entries all of them sit in the header and no rows are shown.
            // With more, the first three are removed from the passed list itself after the header
            // has been filled from it, e.g. 5 entries give 3 in the header and 2 rows.
            if (list.size() > 3) {
                // the first three are shown in the header
                list.remove(0);
                list.remove(0);
                list.remove(0);
                adapter.appendToList(list);
            }
        } else {
            // Later pages are appended whole, without skipping any entries.
            adapter.appendToList(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is only set in onActivityCreated, so this relies on that callback having run.
        presenter.detachView();
    }

    /**
     * Loads the avatar with Glide, using the default image as both placeholder and error image,
     * caching on disk and with no fade animation; the second and third slots below do the same.
     */
    public void updataFristView(LiveGuardRankList data) {
        Glide.with(getContext()).load(data.getImage()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(fristUserImg);
        fristUserNameTv.setText(data.getUsername());
    }

    public void updataSecondView(LiveGuardRankList data) {
        Glide.with(getContext()).load(data.getImage()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(secondUserImg);
        secondNameTv.setText(data.getUsername());
    }

    public void updataThirdView(LiveGuardRankList data) {
        Glide.with(getContext()).load(data.getImage()).placeholder(R.drawable.default_footprint_image)
                .error(R.drawable.default_footprint_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(thirdUserImg);
        thirdUserNameTv.setText(data.getUsername());
    }

    /**
     * Fills the three header slots from the head of list; each slot without an entry shows the
     * rankinglist_null text and has its image cleared with resource 0.
     */
    public void updataHeadView(List<LiveGuardRankList> list) {
        // This if stands alone; a size of 0 matches none of the else-if branches below, so all
        // three slots stay reset.
        if(list.size()==0){
            fristUserNameTv.setText(R.string.rankinglist_null);
            fristUserImg.setImageResource(0);
            secondNameTv.setText(R.string.rankinglist_null);
            secondUserImg.setImageResource(0);
            thirdUserNameTv.setText(R.string.rankinglist_null);
            thirdUserImg.setImageResource(0);
        }
        if(list.size()==1){
            updataFristView(list.get(0));
            secondNameTv.setText(R.string.rankinglist_null);
            secondUserImg.setImageResource(0);
            thirdUserNameTv.setText(R.string.rankinglist_null);
            thirdUserImg.setImageResource(0);
        }else if(list.size()==2){
            updataFristView(list.get(0));
            updataSecondView(list.get(1));
            thirdUserNameTv.setText(R.string.rankinglist_null);
            thirdUserImg.setImageResource(0);
        }else if(list.size()>=3){
            updataFristView(list.get(0));
            updataSecondView(list.get(1));
            updataThirdView(list.get(2));
        }
    }
}
