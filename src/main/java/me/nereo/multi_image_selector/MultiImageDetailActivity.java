/*
 * Shows every image of a folder full-screen in a swipeable pager and lets the user tick or untick
 * each one, then returns the choices to the caller. Intent extras supply all images, the picked
 * paths in pick order, the picked Image objects, the start page, the pick limit and the folder
 * name. The check box handler updates both picked lists together, and the page listener keeps the
 * check box and the "n/total" title in step with the visible page. The complete button and the
 * back press both pack the two lists into the result and finish, with the SEND flag telling them
 * apart.
 */
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.example.imageselector.R;

import java.util.ArrayList;

import me.nereo.multi_image_selector.adapter.LocalImagePagerAdapter;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.listener.OnPagerChangeAdapgter;
import me.nereo.multi_image_selector.view.HackyViewPager;

public class MultiImageDetailActivity extends AppCompatActivity{
    private CheckBox mCheckBox;
    private Button mCompleteBtn;
    private Toolbar mToolbar;
    private String mFolderName;


    ViewPager mViewPager;
    ArrayList<Image> mAllPhotos;//所有照片
    /**
     * mPickPhotos and mSelectedImage hold the same picks in two forms and are changed together;
     * the pick limit is measured only against mPickPhotos.
     */
    ArrayList<String> mPickPhotos;//选中的照片,根据选择顺序存放的
    ArrayList<Image> mSelectedImage;//选中的照片
    int mMaxPick;
    public static final String PICK_DATA = "PICK_DATA";
    public static final String PICK_IMAGE = "PICK_IMAGE";
    public static final String ALL_DATA = "ALL_DATA";
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final String EXTRA_MAX = "EXTRA_MAX";
    public static final String PHOTO_BEGIN = "PHOTO_BEGIN";

    private ImagePagerAdapter mImagePagerAdapter;
    public static final String SEND = "send";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window, leaving the Toolbar
        // below to act as the action bar.
        setTheme(R.style.NO_ACTIONBAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        mCompleteBtn = (Button) findViewById(R.id.complete);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        Intent intent = getIntent();
        mPickPhotos = (ArrayList<String>) intent.getSerializableExtra(PICK_DATA);
        mAllPhotos = (ArrayList<Image>) intent.getSerializableExtra(ALL_DATA);
        mSelectedImage = (ArrayList<Image>) intent.getSerializableExtra(PICK_IMAGE);
        int beginPosition = intent.getIntExtra(PHOTO_BEGIN, 0);
        // Without EXTRA_MAX the limit is 1, so only a single image can be picked.
        mMaxPick = intent.getIntExtra(EXTRA_MAX, 1);
        mFolderName = intent.getStringExtra(FOLDER_NAME);
        // The folder name shows only until updatePageDisplay below replaces the title with the
        // page counter.
        setTitle(mFolderName);


        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        // Keeps three pages on each side alive so nearby images are not reloaded while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mImagePagerAdapter = new ImagePagerAdapter(mAllPhotos);
        mViewPager.setAdapter(mImagePagerAdapter);
        mViewPager.addOnPageChangeListener(new OnPagerChangeAdapgter(){
                    @Override
                    public void onPageSelected(int position) {
                        updatePageDisplay(position);
                    }
                });

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mViewPager.getCurrentItem();
                String path = getImagePath(position);

                // The box has already flipped when onClick runs, so isChecked is the new state the
                // user asked for.
                if (((CheckBox) v).isChecked()) {
                    // At the limit (for example 9 of 9 picked) the box is turned back off and a
                    // toast shows the limit; returning here leaves both lists unchanged.
                    if(mPickPhotos.size() >= mMaxPick) {
                        ((CheckBox) v).setChecked(false);
                        String pattern = "最多只能选择%d张";
                        String toast = String.format(pattern, mMaxPick);
                        Toast.makeText(MultiImageDetailActivity.this, toast, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addPicked(path);
                } else {
                    removePicked(path);
                }
                // select toggles the Image's membership, mirroring the add or remove just done on
                // the path list.
                select(mAllPhotos.get(position));
                updateDataPickCount();
            }

        });

        updateDataPickCount();

        // When beginPosition is 0 the pager is already on that page and fires no onPageSelected,
        // so the display is refreshed directly.
        mViewPager.setCurrentItem(beginPosition);
        updatePageDisplay(beginPosition);

        // Complete
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有选择图片
                if(mSelectedImage.size() == 0) {
                    int position = mViewPager.getCurrentItem();
                    Image img = mAllPhotos.get(position);
                    addPicked(img.path);
                    select(img);
                }
                // SEND is true here and false from the back press; both return RESULT_OK.
                selectAndSend(true);
            }
        });

    }

    /**
     * Adds the image if absent and removes it if present; contains and remove compare with
     * Image.equals.
     */
    final void select(Image i) {
        if(!mSelectedImage.contains(i)) {
            mSelectedImage.add(i);
        } else {
            mSelectedImage.remove(i);
        }
    }

    @Override
    public void onBackPressed() {

        selectAndSend(false);
    }

    /**
     * Hands back the same list objects this screen edited, along with the SEND flag.
     */
    final void selectAndSend(boolean send) {
        Intent intent = new Intent();
        intent.putExtra(PICK_DATA, mPickPhotos);
        intent.putExtra(PICK_IMAGE, mSelectedImage);
        intent.putExtra(SEND, send);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The label shows picked count over limit, e.g. 2 picked with a limit of 9 gives "完成(2/9)";
     * with none picked it shows the plain label.
     */
    final void updateDataPickCount() {
        if(mPickPhotos.size() > 0) {
            String pattern = "完成(%d/%d)";
            String check = String.format(pattern, mPickPhotos.size(), mMaxPick);
            mCompleteBtn.setText(check);
        } else {
            mCompleteBtn.setText("完成");
        }
    }


    /**
     * Duplicate paths are skipped, so each path appears once, in first-pick order.
     */
    final void addPicked(String file){
        if(!isPicked(file)){
            mPickPhotos.add(file);
        }
    }

    /**
     * remove(Object) drops the first equal path; a path not in the list leaves it unchanged.
     */
    final void removePicked(String file){
        mPickPhotos.remove(file);
    }

    private boolean isPicked(String file){
        return mPickPhotos.contains(file);
    }

    /**
     * The title is 1-based, e.g. position 0 of 12 images gives "   1/12".
     */
    final void updatePageDisplay(int position){
        String imgPath =  getImagePath(position);
        mCheckBox.setChecked(
                isPicked(imgPath));
        setTitle("   " + (position + 1) + "/" + mAllPhotos.size());
    }

    final String getImagePath(int position){
        return mAllPhotos.get(position).path;
    }

    /**
     * Feeds each Image's path to the shared pager adapter.
     */
    private static class ImagePagerAdapter extends LocalImagePagerAdapter<Image>{
        public ImagePagerAdapter(ArrayList<Image> list){
            super(list);
        }

        @Override
        protected String getItemPath(Image item) {
            return item.path;
        }
    }
}
