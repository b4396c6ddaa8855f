/*
 * A pager adapter that shows one local image file per list item, while the subclass decides how an
 * item maps to a file path. instantiateItem adds a new ImageView to the container, fills it
 * through Glide and returns that view as the page key. So destroyItem removes that same view, and
 * isViewFromObject matches by identity.
 */
package me.nereo.multi_image_selector.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * One page a list item, showing the local photo at the path the subclass gives for it.
 */
public abstract class LocalImagePagerAdapter<T> extends PagerAdapter {

    private final ArrayList<T> list;

    public LocalImagePagerAdapter(ArrayList<T> list) {
        this.list = list;
    }

    /**
     * Gives the file path for an item. It is called each time a page is created.
     */
    protected abstract String getItemPath(T item);

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(container.getContext()).load(new File(getItemPath(list.get(position)))).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
