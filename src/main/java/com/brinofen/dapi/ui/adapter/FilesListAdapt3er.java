/*
 * ListView adapter that shows each file item's name in one text view. It reuses the given row view
 * when there is one.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.server.response.ResFilesList;

/**
 * 共享文件列表：每行显示文件名。
 */
public class FilesListAdapt3er extends AdapterBase<ResFilesList.FilesItem> {

    public FilesListAdapt3er(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; the name view is still looked
        // up on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_files_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.files_item_name)).setText(getItem(position).getFilename());
        return convertView;
    }
}
