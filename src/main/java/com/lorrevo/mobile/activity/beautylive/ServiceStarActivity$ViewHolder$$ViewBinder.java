/*
 * Binds the rating screen's display views into a ServiceStarActivity.ViewHolder and clears them
 * again. bind fills each field with the required view for its id, cast to the field's type, and
 * gathers the five star views and five demo text views into arrays. unbind later sets every field
 * back to null. Between these two calls the holder fields are the state that the activity's
 * handlers read.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ServiceStarActivity$ViewHolder$$ViewBinder<T extends ServiceStarActivity.ViewHolder>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T holder, Object source)
  {
    InnerUnbinder<T> unbinder = createUnbinder(holder);
    // castView checks the found view against the declared field type. A layout id that points at
    // the wrong widget class fails here with a message naming the field, rather than later in a
    // handler.
    holder.userHeaderImg = finder.castView(finder.findRequiredView(source, R.id.user_header_img, "field 'userHeaderImg'"), R.id.user_header_img, "field 'userHeaderImg'");
    holder.videoTimeTv = finder.castView(finder.findRequiredView(source, R.id.video_time_tv, "field 'videoTimeTv'"), R.id.video_time_tv, "field 'videoTimeTv'");
    holder.starLevelTxtTv = finder.castView(finder.findRequiredView(source, R.id.star_level_txt_tv, "field 'starLevelTxtTv'"), R.id.star_level_txt_tv, "field 'starLevelTxtTv'");
    holder.starContentEt = finder.castView(finder.findRequiredView(source, R.id.star_content_et, "field 'starContentEt'"), R.id.star_content_et, "field 'starContentEt'");
    holder.starContentCountTv = finder.castView(finder.findRequiredView(source, R.id.star_content_count_tv, "field 'starContentCountTv'"), R.id.star_content_count_tv, "field 'starContentCountTv'");
    holder.hideRb = finder.castView(finder.findRequiredView(source, R.id.video_star_hide_name_rb, "field 'hideRb'"), R.id.video_star_hide_name_rb, "field 'hideRb'");
    holder.nameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
    holder.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
    // Array order follows the ids star_1 to star_5. onStarClick uses the position in this array as
    // the score, so reordering it changes what gets submitted.
    holder.starBtns = Utils.arrayOf(new View[] { finder.findRequiredView(source, R.id.star_1_btn, "field 'starBtns'"), finder.findRequiredView(source, R.id.star_2_btn, "field 'starBtns'"), finder.findRequiredView(source, R.id.star_3_btn, "field 'starBtns'"), finder.findRequiredView(source, R.id.star_4_btn, "field 'starBtns'"), finder.findRequiredView(source, R.id.star_5_btn, "field 'starBtns'") });
    // The demo views also keep id order, since initViews fills them by index from the demo string
    // array.
    holder.demoTvs = Utils.arrayOf(new TextView[] { (TextView)finder.findRequiredView(source, R.id.star_demo_1_tv, "field 'demoTvs'"), (TextView)finder.findRequiredView(source, R.id.star_demo_2_tv, "field 'demoTvs'"), (TextView)finder.findRequiredView(source, R.id.star_demo_3_tv, "field 'demoTvs'"), (TextView)finder.findRequiredView(source, R.id.star_demo_4_tv, "field 'demoTvs'"), (TextView)finder.findRequiredView(source, R.id.star_demo_5_tv, "field 'demoTvs'") });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T holder)
  {
    return new InnerUnbinder<>(holder);
  }

  protected static class InnerUnbinder<T extends ServiceStarActivity.ViewHolder>
    implements Unbinder
  {
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind throws; nulling target below is what makes that check work.
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbindFields(this.target);
      this.target = null;
    }

    /**
     * Only the holder's references are dropped; this binder attaches no listeners, so none are
     * removed.
     */
    protected void unbindFields(T holder)
    {
      holder.userHeaderImg = null;
      holder.videoTimeTv = null;
      holder.starLevelTxtTv = null;
      holder.starContentEt = null;
      holder.starContentCountTv = null;
      holder.hideRb = null;
      holder.nameTv = null;
      holder.titleTv = null;
      holder.starBtns = null;
      holder.demoTvs = null;
    }
  }
}
