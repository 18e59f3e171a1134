package com.sydato.goodselect.ui.activity.photoselector;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydato.goodselect.ui.activity.photoselector.model.PhotoModel;
import com.sydato.goodselect.utils.imageload.ImageProxy;

import java.util.ArrayList;

/**
 * 图片预览
 * Pages through the "photos" extra (ArrayList of PhotoModel) starting at the "position" extra.
 * The top shows the current index, e.g. "2/5"; tapping a photo closes the preview.
 */
public class PhotoPreviewActivity extends Activity {

    private ArrayList<PhotoModel> mPhotos = new ArrayList<>();
    private TextView mIndexTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        int position = 0;
        if (extras != null) {
            position = extras.getInt("position", 0);
            ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) extras.getSerializable("photos");
            if (photos != null) {
                mPhotos = photos;
            }
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexTv = new TextView(this);
        mIndexTv.setTextColor(Color.WHITE);
        mIndexTv.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indexParams.topMargin = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(mIndexTv, indexParams);

        setContentView(root);

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        if (position >= 0 && position < mPhotos.size()) {
            viewPager.setCurrentItem(position, false);
        }
        updateIndex(viewPager.getCurrentItem());
    }

    private void updateIndex(int position) {
        if (mPhotos.isEmpty()) {
            mIndexTv.setText("");
        } else {
            mIndexTv.setText((position + 1) + "/" + mPhotos.size());
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageProxy.with(PhotoPreviewActivity.this)
                    .load(mPhotos.get(position).getOriginalPath())
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
