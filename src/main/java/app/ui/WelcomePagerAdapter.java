/*
 * Drives the welcome walkthrough. It pages through HTML asset pages in a ViewPager and keeps a row
 * of dot images in step with the current page. The walkthrough ends on a waiting page whose
 * selection launches the main activity. The constructor attaches this object as both adapter and
 * page-change listener, and dots for content pages jump the pager when clicked. selectedPage
 * remembers which dot was last moved to, so onPageSelected can swap drawables between that dot and
 * the newly selected one.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.milerio.android.TApplication;
import com.milerio.android.activity.WelcomeActivity;
import com.milerio.android.ixsator.full.R;

import app.barcode.AssetReader;

import java.util.Locale;

public final class WelcomePagerAdapter extends FragmentPagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public final WelcomeActivity activity;
    public final int pageCount;
    public final ViewPager pager;
    public final ViewGroup dotsGroup;
    public int selectedPage;

    public WelcomePagerAdapter(WelcomeActivity welcomeActivity, FragmentManager fragmentManager, ViewPager viewPager, ViewGroup viewGroup) {
        super(fragmentManager);

        this.activity = welcomeActivity;
        welcomeActivity.getResources().getString(R.string.commons_welcome_activity_languages);

        // The extra page at the end is the waiting page shown before the main activity starts
        this.pageCount = welcomeActivity.getResources().getInteger(R.integer.commons_welcome_activity_pages) +1;
        // -1 means no page has been selected yet, and onPageSelected then treats dot 0 as the
        // previous dot.
        this.selectedPage = -1;
        this.pager = viewPager;
        this.dotsGroup = viewGroup;
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);

        // Dots for content pages react to clicks, and the rest are hidden. With 3 configured pages,
        // pageCount is 4 and dots 0 to 2 stay visible.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i < this.pageCount - 1) {
                viewGroup.getChildAt(i).setOnClickListener(this);
            } else {
                viewGroup.getChildAt(i).setVisibility(View.GONE);
            }
        }

    }


    @Override
    public final int getCount() {
        return this.pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        // The last position is the waiting page. Other positions map to 1-based, two-digit asset
        // names, prefixed with the folder AssetReader picks for that file: position 0 gives
        // welcome_01.html and position 9 gives welcome_10.html.
        if (position == this.pageCount - 1) {
            return new WelcomeWaitFragment();
        }
        String format = String.format(Locale.US, "welcome_%02d.html", position + 1);
        WelcomeActivity welcomeActivity = this.activity;
        String url = "file:///android_asset/" + AssetReader.getAssetFolder(welcomeActivity.getBaseContext(), format) + format;
        TApplication.logMessage("Create fragment for page #" + position + " => " + url);
        Bundle bundle2 = new Bundle();
        bundle2.putString("url", url);
        WebPageFragment webPageFragment = new WebPageFragment();
        webPageFragment.setArguments(bundle2);
        return webPageFragment;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Swapping the two dots' drawables moves the highlighted image from the previous dot to
        // the new one, so no separate selected image is needed.
        int previous = this.selectedPage;
        if (previous < 0) {
            previous = 0;
        }
        ImageView imageView = (ImageView) this.dotsGroup.getChildAt(previous);
        Drawable drawable = imageView.getDrawable();
        ImageView imageView2 = (ImageView) this.dotsGroup.getChildAt(position);
        imageView.setImageDrawable(imageView2.getDrawable());
        imageView2.setImageDrawable(drawable);
        this.selectedPage = position;
        // remaining counts pages from this one to the end. 1 is the waiting page, which starts the
        // main activity, and 2 is the last content page, which shows the start hint. With 4 pages,
        // position 3 launches and position 2 shows the hint.
        int remaining = this.pageCount - position;
        WelcomeActivity welcomeActivity = this.activity;
        if (remaining == 1) {
            welcomeActivity.infoView.setText("");
            this.activity.launchMainActivity();
            return;
        }
        if (remaining == 2) {
            welcomeActivity.infoView.setText(R.string.commons_welcome_activity_swipe_start);
        } else {
            welcomeActivity.infoView.setText(R.string.commons_welcome_activity_swipe_more);
        }
    }

    @Override
    public final void onClick(View view) {
        // indexOfChild returns -1 for a view outside the dot group, and such a click is ignored;
        // otherwise dot i selects page i.
        int indexOfChild = this.dotsGroup.indexOfChild(view);
        if (indexOfChild >= 0) {
            this.pager.setCurrentItem(indexOfChild);
        }
    }
}
