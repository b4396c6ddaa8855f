/*
 * Lays out items as check boxes, two per horizontal row, stacked in a vertical layout. setData
 * stores the items and a list of selected ids. addCheckBoxes, or notifyDataChanged, builds the
 * rows, binds category or brand items to text and checked state, and tags each box with its item.
 * getSelectedList reads back the items of checked boxes, while clearSelection and refreshState
 * reset or reapply checked state. Each box click only notifies the single ItemClickListener.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyBrandResponse;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class CheckBoxGroupView<T> extends LinearLayout implements View.OnClickListener {

    /**
     * Boxes currently shown, in item order, each carrying its item as tag; release may set the
     * field to null.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

    public interface ItemClickListener {

        public void onItemClick();
    }

    private int horizontalMargin;

    private int verticalMargin;

    private int itemHeight;

    /**
     * Held by reference, so release empties the caller's list too.
     */
    private ArrayList<T> items;

    private ItemClickListener itemClickListener;

    /**
     * Held by reference, so clearSelection empties the caller's list.
     */
    private ArrayList<String> selectedValues;

    private Context context;

    public CheckBoxGroupView(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    public void setData(ArrayList<T> items, ArrayList<String> selectedValues) {
        this.items = items;
        this.selectedValues = selectedValues;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Public but run from the constructor; vertical orientation stacks the two-box rows.
     */
    public void initDimens() {
        Resources resources = context.getResources();
        horizontalMargin = resources.getDimensionPixelOffset(R.dimen.app_content_margin_big);
        verticalMargin = resources.getDimensionPixelOffset(R.dimen.app_content_margin);
        itemHeight = resources.getDimensionPixelSize(R.dimen.btn_height);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Appends rows without removing existing ones, so notifyDataChanged clears first; a null or
     * empty items list adds nothing.
     */
    public void addCheckBoxes() {
        if (Utils.isNotEmpty(items)) {
            // A single LayoutParams instance is shared by every box; weight 1 splits each row
            // evenly between its two boxes.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    itemHeight, 1f);
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin,
                    verticalMargin);
            LinearLayout linearLayout = null;
            for (int i = 0; i < items.size(); i++) {
                // A new row starts at each even index and takes that index as its id (0, 2, 4, …).
                if (i % 2 == 0) {
                    linearLayout = new LinearLayout(context);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    linearLayout.setId(i);
                    addView(linearLayout, lineParam);
                }
                CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.checkbox_group_item,
                        null);
                // A null item keeps its index slot: no box is added, though a row is still created
                // if its index is even.
                if (Utils.isNotNull(items.get(i))) {
                    bindItem(items.get(i), checkBox);
                    linearLayout.addView(checkBox, layoutParams);
                    checkBoxes.add(checkBox);
                }
                // 当可展示分类品牌为奇数的时候，把余下的位置填充
                if (i == items.size() - 1) {
                    // With 5 items the last i is 4, so y = 1 and one blank weighted view keeps the
                    // lone box at half width; with 4 items i is 3 and y = 0.
                    int y = (2 - i % 2) - 1;
                    for (int j = 0; j < y; j++) {
                        TextView emptyView = new TextView(context);
                        android.widget.LinearLayout.LayoutParams textItemLP = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
                        linearLayout.addView(emptyView, textItemLP);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (Utils.isNotNull(itemClickListener)) {
            itemClickListener.onItemClick();
        }
    }

    private void bindItem(T t, CheckBox checkBox) {
        // Only the two known item types get text and checked state; any other type keeps the
        // inflated defaults, but every box still gets the listener and its tag.
        if (t instanceof ClassifyBrandResponse.ClasssifyItem) {
            ClassifyBrandResponse.ClasssifyItem classifyItem = (ClassifyBrandResponse.ClasssifyItem) t;
            checkBox.setText(classifyItem.getCategory_name());
            checkBox.setChecked(isSelected(classifyItem.getCategory_id()));
        } else if (t instanceof ClassifyBrandResponse.BrandItem) {
            ClassifyBrandResponse.BrandItem brandItem = (ClassifyBrandResponse.BrandItem) t;
            checkBox.setText(brandItem.getBrand_name());
            checkBox.setChecked(isSelected(brandItem.getBrand_id()));
        }
        checkBox.setOnClickListener(this);
        checkBox.setTag(t);
    }

    private boolean isSelected(String id) {
        // Linear scan of the ids; a null or empty list means nothing is selected.
        if (Utils.isNotEmpty(selectedValues)) {
            Iterator<String> iterator = selectedValues.iterator();
            while (iterator.hasNext()) {
                String eachId = iterator.next();
                if (eachId.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the boxes from the data last given to setData.
     */
    public void notifyDataChanged() {
        removeAllViews();
        // release can set the list to null, so it is recreated before reuse.
        if (checkBoxes == null) {
            checkBoxes = new ArrayList<CheckBox>();
        }
        checkBoxes.clear();
        addCheckBoxes();
    }

    /**
     * Checks exactly the boxes whose ids are in selectedValues again.
     */
    public void refreshState() {
        if (Utils.isNotEmpty(checkBoxes)) {
            for (CheckBox checkBox : checkBoxes) {
                // Re-runs binding with each box's tagged item, which re-reads selectedValues and
                // resets the text.
                bindItem((T) checkBox.getTag(), checkBox);
            }
        }
    }

    public ArrayList<T> getSelectedList() {
        // Returns a new list of the tagged items of checked boxes, in display order; empty when
        // nothing is shown.
        ArrayList<T> selectedList = new ArrayList<T>();
        if (Utils.isNotEmpty(checkBoxes)) {
            Iterator<CheckBox> checkedBoxIterator = checkBoxes.iterator();
            while (checkedBoxIterator.hasNext()) {
                CheckBox checkBox = checkedBoxIterator.next();
                if (checkBox.isChecked()) {
                    selectedList.add((T) checkBox.getTag());
                }
            }
        }
        return selectedList;
    }

    public void clearSelection() {
        if (Utils.isNotEmpty(checkBoxes)) {
            Iterator<CheckBox> checkedBoxIterator = checkBoxes.iterator();
            while (checkedBoxIterator.hasNext()) {
                CheckBox checkBox = checkedBoxIterator.next();
                // Unchecks every box; emptying selectedValues below keeps a later refreshState
                // from checking them again.
                checkBox.setChecked(false);
            }
        }
        if (Utils.isNotEmpty(selectedValues)) {
            selectedValues.clear();
        }
    }

    /**
     * Empties the shown boxes and the items list in place, then removes all views; new data must
     * be given to setData before notifyDataChanged can rebuild.
     */
    public void release() {
        if (Utils.isNotEmpty(checkBoxes)) {
            checkBoxes.clear();
            checkBoxes = null;
        }
        if (Utils.isNotEmpty(items)) {
            items.clear();
        }
        removeAllViews();
    }

}
