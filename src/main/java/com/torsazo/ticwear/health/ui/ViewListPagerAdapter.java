/*
 * Pages through a caller-supplied list of prebuilt Views, using each View itself as the page
 * object. instantiateItem adds the View to the container and destroyItem removes it, which is why
 * isViewFromObject compares by identity.
 */
package com.torsazo.ticwear.health.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
  private List<View> views;

  public ViewListPagerAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    container.addView(views.get(position));
    return views.get(position);
  }
}
