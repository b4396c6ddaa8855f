/*
 * Lists one comment form per ordered product: goods image, name and price, a three-level score, a
 * text field and a nested photo grid. Listeners set up once per holder in initViews write the
 * score and text back into the holder's current MKOrderComment, so each edit lands on the comment
 * bound by the latest getView. Adding a photo is handed to OrderCommentActivity.selectPhotoSlot
 * with the row position and next slot index, capped at five photos.
 */
package com.lorbefen.mall.adapter;

import android.graphics.Bitmap;
import android.text.Editable;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brilelia.lib.business.order.comment.MKOrderComment;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.utils.UIUtil;
import com.brilelia.uikit.component.CommentPhotoGridView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.OrderCommentActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BaseTextWatcher;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Replaced, not copied, by setComments.
     */
    private List<MKOrderComment> comments = new ArrayList<MKOrderComment>();

    OrderCommentActivity activity;

    /**
     * LRU bitmap cache bounded to a tenth of the maximum heap, measured in bytes: a bitmap 1000
     * rows high with 4000 bytes per row counts as 4,000,000.
     */
    LruCache<String, Bitmap> photoCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 10)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return bitmapSize(key, value);
        }

        protected int bitmapSize(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    public CommentAdapter(OrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public MKOrderComment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_order_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MKOrderComment comment = getComment(position);
        // Data is bound before the widgets are filled because setChecked and setText fire the
        // initViews listeners, which write into the holder's data; binding later would write this
        // row's values into the previous comment.
        holder.setData(comment);
        // Read by the add-photo click to tell the activity which row asked.
        holder.position = position;

        MKImage.getInstance().getImage(comment.getGoodsImg(), MKImage.ImageSize.SIZE_250, holder.goodsImage);
        holder.goodsName.setText(comment.getGoodName());
        holder.goodsPrice.setText(NumberUtil.centsToYuan(comment.getGoodsPrice()));

        int score = comment.getScore();
        if (score == MKOrderComment.SCORE_GOOD) {
            holder.gradeGoodButton.setChecked(true);
        } else if (score == MKOrderComment.SCORE_ORDINARY) {
            holder.gradeOrdinaryButton.setChecked(true);
        } else if(score == MKOrderComment.SCORE_BAD) {
            holder.gradeBadButton.setChecked(true);
        } else {
            // Unknown scores show as good; the check may fire the group listener and store
            // SCORE_GOOD in the comment.
            holder.gradeGoodButton.setChecked(true);
        }
        holder.contentEdit.setText(comment.getContent());

        // Points the nested grid at this comment; setComment refreshes it.
        holder.photoAdapter.setComment(comment);
        return convertView;
    }

    public void setComments(List<MKOrderComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Holder whose listeners act on its current data and position, both reset by getView.
     */
    class ViewHolder extends MKViewHolder<MKOrderComment> {
        @ViewInject(value = R.id.goodsImg)
        ImageView goodsImage;
        @ViewInject(value = R.id.goodsName)
        TextView goodsName;
        @ViewInject(value = R.id.goodsPrice)
        TextView goodsPrice;
        @ViewInject(value = R.id.commentGrade)
        RadioGroup gradeGroup;
        @ViewInject(value = R.id.commentGradeGood)
        RadioButton gradeGoodButton;
        @ViewInject(value = R.id.commentGradeOrdinary)
        RadioButton gradeOrdinaryButton;
        @ViewInject(value = R.id.commentGradeBad)
        RadioButton gradeBadButton;
        @ViewInject(value = R.id.commentContent)
        EditText contentEdit;
        @ViewInject(value = R.id.addPhoto)
        ImageView addPhotoButton;
        @ViewInject(value = R.id.commentPhotos)
        CommentPhotoGridView photoGrid;
        CommentPhotoAdapter photoAdapter;

        int position;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        protected void initViews() {
            gradeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An unexpected checked id, including -1 when the group is cleared, leaves the
                    // score at good.
                    int score = MKOrderComment.SCORE_GOOD;
                    switch (checkedId) {
                        case R.id.commentGradeGood:
                            score = MKOrderComment.SCORE_GOOD;
                            break;
                        case R.id.commentGradeOrdinary:
                            score = MKOrderComment.SCORE_ORDINARY;
                            break;

                        case R.id.commentGradeBad:
                            score = MKOrderComment.SCORE_BAD;
                            break;
                        default:
                            break;
                    }
                    data.setScore(score);
                }
            });
            contentEdit.addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    data.setContent(s.toString());
                }
            });
            addPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Five is also the cap CommentPhotoAdapter shows.
                    if (photoAdapter.getCount() >= 5) {
                        UIUtil.toast(activity, "最多添加5张图片");
                    } else {
                        // The current photo count is the next free slot: with 2 photos the
                        // activity is asked to fill slot 2.
                        activity.selectPhotoSlot(position, photoAdapter.getCount());
                    }
                }
            });

            // Created once per holder and reused when the row is recycled; only its comment
            // changes.
            photoAdapter = new CommentPhotoAdapter(activity);
            photoGrid.setAdapter(photoAdapter);
        }



    }
}
