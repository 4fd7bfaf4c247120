/*
 * Shows the calendar entries held in the app-wide SealAppContext list as a vertical RecyclerView
 * list, with even spacing around every row. onCreate sets the layout, binds the view fields and
 * then calls initView, which sets up the layout manager, the spacing, the adapter and the data in
 * that order.
 */
package com.brinofen.dapi.ui.activity.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.server.network.async.OnDataListener;
import com.brinofen.dapi.ui.activity.BaseActivity;
import com.brinofen.dapi.ui.adapter.CalendarListAdapter;

public class CalendarDayListActivity extends BaseActivity implements OnDataListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CalendarListAdapter adapter;

    public static void starActivity(Context context) {
        Intent intent=new Intent(context,CalendarDayListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_daylist_layout);
        ButterKnife.bind(this);
        initView();
    }
    private void initView(){
        setTitle(R.string.calendar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(30);
        recyclerView.addItemDecoration(decoration);
        adapter = new CalendarListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The entries are read once, at creation, from the shared SealAppContext instance. No
        // request is made here, even though the class implements the data listener.
        adapter.setData(SealAppContext.getInstance().arrList);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Only the first row gets a top offset because every row already gets a bottom gap.
            // With space 30, row 0 gets 30 above and 30 below and row 1 gets 0 above, so adjacent
            // rows stay 30 pixels apart instead of 60.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

}
