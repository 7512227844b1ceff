// Stands in for MNImageBrowser's viewer: full-screen pager of the images, loaded by the caller's ImageEngine.
package com.maning.imagebrowserlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class MNImageBrowserActivity extends FragmentActivity {
    private MNImageBrowser browser;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browser = MNImageBrowser.current;
        if (browser == null) {
            finish();
            return;
        }
        if (browser.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setVisibility(browser.indicatorHide ? View.GONE : View.VISIBLE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return browser.imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(MNImageBrowserActivity.this);
                // Pages here are plain ImageViews, so they cannot be zoomed, unlike the library's
                // viewer, which lets the user pinch to zoom.
                final ImageView image = new ImageView(MNImageBrowserActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(image, new FrameLayout.LayoutParams(-1, -1));
                View progress;
                if (browser.progressLayoutId != 0) {
                    progress = getLayoutInflater().inflate(browser.progressLayoutId, page, false);
                    page.addView(progress);
                } else {
                    progress = new ProgressBar(MNImageBrowserActivity.this);
                    page.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
                }
                final String url = browser.imageList.get(position);
                image.setOnClickListener(v -> {
                    if (browser.onClickListener != null) {
                        browser.onClickListener.onClick(MNImageBrowserActivity.this, image, position, url);
                    }
                    finish();
                });
                if (browser.imageEngine != null) {
                    browser.imageEngine.loadImage(MNImageBrowserActivity.this, url, image, progress);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(browser.position, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                browser.position = position;
                showIndicator();
                if (browser.onPageChangeListener != null) {
                    browser.onPageChangeListener.onPageSelected(position);
                }
            }
        });
        showIndicator();
    }

    private void showIndicator() {
        indicator.setText((pager.getCurrentItem() + 1) + "/" + browser.imageList.size());
    }

    @Override
    public void finish() {
        super.finish();
        if (browser != null) overridePendingTransition(0, browser.exitAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && MNImageBrowser.current == browser) MNImageBrowser.current = null;
    }
}
