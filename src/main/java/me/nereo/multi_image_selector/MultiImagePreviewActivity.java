/*
 * Previews a list of image paths full-screen, lets the user swipe through them and delete entries,
 * and hands the remaining list back. Two static launchers put the paths and start page into the
 * intent; onCreate reads them and wires the pager, a delete button and a "position/count" title.
 * The list from the intent is edited in place, and the adapter is rebuilt after each removal. Back
 * press and deleting the last image both go through back, which returns the list under
 * "select_result" and finishes.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.example.imageselector.R;

import java.util.ArrayList;

import me.nereo.multi_image_selector.adapter.LocalImagePagerAdapter;
import me.nereo.multi_image_selector.listener.OnPagerChangeAdapgter;
import me.nereo.multi_image_selector.view.HackyViewPager;

public class MultiImagePreviewActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    ImagePagerAdapter mImagePagerAdapter;
    ArrayList<String> mPickPhotos;
    ViewPager mViewPager;
    private int mStartPosition;
    private static final String PICK_DATA = "PICK_DATA";
    private static final String START_POSITION = "START_POSITION";
    /**
     * Wraps one path in a one-element list, opens at page 0 and uses request code 9568, which the
     * caller must match in onActivityResult; a null or empty path starts nothing.
     */
    public static void startForResult(Activity activity, String path) {
        if(!TextUtils.isEmpty(path)) {
            ArrayList<String> pickPhotos = new ArrayList<>();
            pickPhotos.add(path);
            Intent intent = new Intent(activity, MultiImagePreviewActivity.class);
            intent.putExtra(PICK_DATA, pickPhotos);
            intent.putExtra(START_POSITION, 0);
            activity.startActivityForResult(intent, 9568);
        }
    }

    public static void startForResult(Activity activity,
                                      ArrayList<String> pickPhotos,
                                      int position, int requestCode){
        // A null or empty list starts nothing, since there would be no page to show.
        if(pickPhotos == null || pickPhotos.size() == 0)
            return;
        Intent intent = new Intent(activity, MultiImagePreviewActivity.class);
        intent.putExtra(PICK_DATA, pickPhotos);
        intent.putExtra(START_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.NO_ACTIONBAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Intent intent = getIntent();
        mPickPhotos = (ArrayList<String>) intent.getSerializableExtra(PICK_DATA);
        mStartPosition = intent.getIntExtra(START_POSITION, 0);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // Keeps three pages on each side alive so nearby images are not reloaded while swiping.
        mViewPager.setOffscreenPageLimit(3);
        setSupportActionBar(mToolbar);

        mImagePagerAdapter = new MultiImagePreviewActivity.ImagePagerAdapter(mPickPhotos);
        mViewPager.setAdapter(mImagePagerAdapter);
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the only image empties the list and returns at once, so the caller
                // receives an empty list.
                if(mPickPhotos.size() ==  1) {
                    mPickPhotos.clear();
                    back();
                } else {
                    int position = mViewPager.getCurrentItem();
                    // remove(int) deletes by index. Setting a new adapter resets the pager, so the
                    // page is set again: deleting page 3 moves to page 2, while deleting page 0
                    // stays at 0, which now shows the next image.
                    mPickPhotos.remove(position);
                    mImagePagerAdapter = new ImagePagerAdapter(mPickPhotos);
                    mViewPager.setAdapter(mImagePagerAdapter);
                    if(position > 0)position--;
                    else position = 0;
                    mViewPager.setCurrentItem(position);
                    updateTitleDiaplay();
                }
            }
        });


        mViewPager.addOnPageChangeListener(new OnPagerChangeAdapgter(){
                @Override
                public void onPageSelected(int position) {
                    updateTitleDiaplay();
                }
            });

        // The title is set directly because no page-selected event fires when the start position
        // is already 0.
        mViewPager.setCurrentItem(mStartPosition);
        updateTitleDiaplay();
    }

    final void updateTitleDiaplay(){
        // Uses the pager's current item, e.g. item 1 of 4 gives "2/4".
        setTitle((mViewPager.getCurrentItem() + 1) + "/" + mPickPhotos.size());
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The result is RESULT_OK even when every image was deleted.
     */
    final void back() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", mPickPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    static class ImagePagerAdapter extends LocalImagePagerAdapter<String> {

        public ImagePagerAdapter(ArrayList<String> list){
            super(list);
        }

        /**
         * The items are already paths, so each is returned as is.
         */
        @Override
        protected String getItemPath(String item) {
            return item;
        }

    }
}
