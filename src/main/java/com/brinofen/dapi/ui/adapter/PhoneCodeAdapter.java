/*
 * Backs an expandable list of phone codes grouped under five continent labels, with each child a
 * Cities entry showing its name and code. Group labels come from the local groups array. Child
 * counts and entries come from CitiesDataUtils.group, indexed by the same group position, so that
 * structure must hold one sublist per label in the same order. Group and child rows reuse one
 * layout.
 */
package com.brinofen.dapi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brinofen.dapi.R;
import com.brinofen.dapi.model.Cities;
import com.brinofen.dapi.utils.CitiesDataUtils;
import com.brinofen.dapi.utils.ViewHolder;

public class PhoneCodeAdapter extends BaseExpandableListAdapter {

    /**
     * The index into this array is the group position. getGroupCount returns its length of 5, so
     * CitiesDataUtils.group is read at indexes 0 to 4 and needs an entry for each.
     */
    String[] groups = {"亚洲", "欧洲", "美洲", "非洲", "大洋洲"};
    Context mContext;

    public PhoneCodeAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View viewRow = null;
        if (null == convertView) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            viewRow = layoutInflater.inflate(R.layout.item_phonecode_layout,
                    null);
        } else {
            viewRow = convertView;
        }
        TextView codeText = ViewHolder.get(viewRow, R.id.phone_name_tv);
        TextView numCode = ViewHolder.get(viewRow, R.id.phone_code_tv);
        // getChild returns Object, so the entry taken from CitiesDataUtils.group is cast back to
        // Cities here.
        Cities mCities = (Cities) getChild(groupPosition, childPosition);

        codeText.setText(mCities.getName());
        numCode.setText(mCities.getCode());
        return viewRow;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return CitiesDataUtils.group.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View viewRow = null;
        if (null == convertView) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            viewRow = layoutInflater.inflate(R.layout.item_phonecode_layout,
                    null);
        } else {
            viewRow = convertView;
        }
        TextView codeText = ViewHolder.get(viewRow, R.id.phone_name_tv);
        TextView numCode = ViewHolder.get(viewRow, R.id.phone_code_tv);
        // The same layout also serves child rows, so here the code field is cleared and given the
        // arrow drawable. A group row then shows only its label.
        numCode.setText("");
        numCode.setBackgroundResource(R.drawable.arrow_right);
        codeText.setText(getGroup(groupPosition).toString());
        return viewRow;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return CitiesDataUtils.group.get(groupPosition).get(childPosition);
    }

}
