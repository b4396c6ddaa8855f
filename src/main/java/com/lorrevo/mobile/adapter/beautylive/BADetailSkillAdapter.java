/*
 * Supplies the skill grid with one text label per skill string. getView reuses the view it is
 * given when one is passed in and inflates a new label otherwise. A null skill list gives zero
 * items.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.util.List;

public class BADetailSkillAdapter extends FixGridLayout.FixGridAdapter {

    private List<String> skills;

    public BADetailSkillAdapter(List<String> skills){
        this.skills = skills;
    }

    @Override
    public int getCount() {
        return skills!=null?skills.size():0;
    }

    @Override
    public View getView(ViewGroup viewGroup, View view, int i) {
        TextView itemV;
        // A view passed in is assumed to be a TextView from this same layout.
        if(view == null){
            itemV = (TextView)LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_ba_detail_skill_item,
                    viewGroup,false);
        }else{
            itemV = (TextView)view;
        }
        itemV.setText(skills.get(i));
        return itemV;
    }
}
