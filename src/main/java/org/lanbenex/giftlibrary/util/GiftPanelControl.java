/*
 * Holds the gift list and builds one GridView per 8 gifts, keeping them in pages and handing them
 * to the ViewPager's adapter; a page listener recolours the dots. Selection is one index into the
 * whole gift list, shared by all pages, so a tap updates it and refreshes every page to move the
 * highlight. init must be called to fill the panel; calling it again rebuilds the pages and dots
 * and clears the selection.
 */
package org.lanbenex.giftlibrary.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.lanbenex.giftlibrary.widget.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift panel: the gifts in pages of 8 (two rows of 4) on the ViewPager, one dot per page in the
 * dots layout; a tap selects a gift (highlighted) and reports its id, picture and price.
 */
public class GiftPanelControl {
    private static final int PAGE_SIZE = 8;
    private final Context context;
    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private GiftListener giftListener;
    private List<GiftModel> gifts = new ArrayList<>();
    private final List<GridView> pages = new ArrayList<>();
    /**
     * Index into gifts of the highlighted gift, counted across pages; -1 means none.
     */
    private int selected = -1;

    public GiftPanelControl(Context context, ViewPager viewPager, LinearLayout dotsLayout) {
        this.context = context;
        this.viewPager = viewPager;
        this.dotsLayout = dotsLayout;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    public void init(List<GiftModel> models) {
        // A null list becomes an empty one, which gives no pages and no dots.
        gifts = models == null ? new ArrayList<GiftModel>() : models;
        selected = -1;
        pages.clear();
        // Makes one page per started block of 8: 20 gifts give pages starting at 0, 8 and 16.
        for (int start = 0; start < gifts.size(); start += PAGE_SIZE) {
            pages.add(page(start));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the GridView itself, so identity decides the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The grid is only taken out of the container. It stays in pages and is added back
                // when the page returns.
                container.removeView((View) object);
            }
        });
        dotsLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Dots are 6dp squares with half that as left and right margin, so neighbouring dots
            // are one dot width apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            dotsLayout.addView(dot, params);
        }
        // Colours the first dot white to match page 0; with no pages there are no dots to colour.
        showDot(0);
    }

    private void showDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            // Each dot gets its own oval drawable: white for the given page, translucent
            // otherwise.
            dotsLayout.getChildAt(i).setBackground(dot);
        }
    }

    private GridView page(final int start) {
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);
        // The last page may be short: with 20 gifts, the page starting at 16 has 4 cells.
        final int count = Math.min(PAGE_SIZE, gifts.size() - start);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public GiftModel getItem(int position) {
                return gifts.get(start + position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions in the whole gift list, not on the page.
                return start + position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GiftModel gift = getItem(position);
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, dp(6), 0, dp(6));
                // start + position turns the cell into its index in the whole list, which is what
                // selected holds.
                if (start + position == selected) {
                    GradientDrawable frame = new GradientDrawable();
                    frame.setStroke(dp(1), 0xFFFFD740);
                    cell.setBackground(frame);
                }
                ImageView image = new ImageView(context);
                Glide.with(context).load(gift.getGiftPic()).into(image);
                cell.addView(image, new LinearLayout.LayoutParams(dp(40), dp(40)));
                cell.addView(text(gift.getGiftName(), 0xFFFFFFFF));
                cell.addView(text(gift.getGiftPrice(), 0xFFFFD740));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every page is refreshed, not just this one, so a frame left on another page is
                // cleared.
                selected = start + position;
                for (GridView page : pages) {
                    ((BaseAdapter) page.getAdapter()).notifyDataSetChanged();
                }
                GiftModel gift = gifts.get(selected);
                if (giftListener != null) {
                    // The listener gets the id, picture and price of the gift just selected, after
                    // the refresh of all pages has been requested.
                    giftListener.getGiftInfo(gift.getGiftId(), gift.getGiftPic(), gift.getGiftPrice());
                }
            }
        });
        return grid;
    }

    private TextView text(String value, int color) {
        TextView text = new TextView(context);
        text.setText(value);
        text.setTextColor(color);
        text.setTextSize(12);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private int dp(int dp) {
        // Truncates: at density 1.5, 6dp becomes 9 px and 1dp becomes 1 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public interface GiftListener {
        void getGiftInfo(String giftId, String giftUrl, String giftPrice);
    }
}
