/*
 * Shows EmojiManager's list as a seven-column grid whose adapter has one extra cell after the
 * emoji. That cell's item is DEL, and a tap hands the tapped cell's item string to the listener
 * set through setItemClickListener.
 */
package com.lorvalia.boboshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvalia.boboshow.bean.FaceText;
import com.lorvalia.boboshow.util.EmojiManager;

import java.util.List;

/**
 * Grid of the chat emoji (EmojiManager's list) with a backspace key last: a tap reports the emoji
 * text, or "/DEL" for the backspace key.
 */
public class EmojiBoard extends GridView {
    private static final String DEL = "/DEL";
    private OnEmojiItemClickListener itemClickListener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        // The list is read once here, so EmojiManager.init must run before the board is built. A
        // board made earlier keeps the list it got, because init puts a new list in place. If init
        // had not run, that list is empty and only the backspace cell shows.
        final List<FaceText> faces = EmojiManager.getFaceTexts();
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One more than the emoji count: with 20 emoji there are 21 cells, and position 20
                // is DEL.
                return faces.size() + 1;
            }

            @Override
            public String getItem(int position) {
                return position < faces.size() ? faces.get(position).text : DEL;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                // Adds 8dp of top and bottom padding, turned into pixels; the text size of 22 is
                // in sp.
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                view.setPadding(0, padding, 0, padding);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(22);
                view.setText(position < faces.size() ? faces.get(position).text : "\u232B");
                return view;
            }
        });
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // getItemAtPosition returns the adapter's getItem, so the listener gets either
                    // the emoji text or DEL.
                    itemClickListener.onClick((String) parent.getItemAtPosition(position));
                }
            }
        });
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnEmojiItemClickListener {
        void onClick(String str);
    }
}
