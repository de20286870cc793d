/*
 * Hosts the two home pages in a vertical ViewPager2, with HealthTopPageFragment first and
 * HealthBottomPageFragment below it. onViewReady builds the adapter, keeps a reference to the top
 * page and registers a page-change callback that toggles that page's pull icon. onDestroyView
 * unregisters the callback before the base class tears down the view.
 */
package com.torsazo.ticwear.health.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.torsazo.ticwear.health.viewmodel.HealthViewModel;
import com.torsazo.wear.health.aw.R;

public class HealthV2Fragment extends HealthPageFragment {

  ViewPager2 verticalViewPager;
  ViewPager2.OnPageChangeCallback pageChangeCallback;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_main_v2;
  }

  @Override
  public void onDestroyView() {
    verticalViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    super.onDestroyView();
  }

  @Override
  protected void onViewReady(View view) {
    HomePagerAdapter adapter = new HomePagerAdapter(requireActivity());
    // The adapter made both fragments in its constructor, and createFragment returns those same
    // instances, so topPage is the fragment the pager shows and this cast holds.
    final HealthTopPageFragment topPage = (HealthTopPageFragment) adapter.fragments[0];
    verticalViewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    // With two pages and a limit of 2, both pages stay created while either one is shown.
    verticalViewPager.setOffscreenPageLimit(2);
    verticalViewPager.setAdapter(adapter);

    // Hide the pull hint while dragging; show it again once settled on the top page.
    pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrollStateChanged(int position) {
        // State 1 (dragging) hides the hint. State 0 (idle) shows it only on the top page.
        if (position == 1) {
          topPage.setPullIconVisible(false);
        } else if (position == 0 && verticalViewPager.getCurrentItem() == 0) {
          topPage.setPullIconVisible(true);
        }
      }
    };
    verticalViewPager.registerOnPageChangeCallback(pageChangeCallback);
  }

  @Override
  public void onDataChanged(HealthViewModel health) {
  }

  class HomePagerAdapter extends FragmentStateAdapter {
    Fragment[] fragments;

    HomePagerAdapter(FragmentActivity fm) {
      super(fm);
      // Both pages are made here, once per adapter, rather than on demand in createFragment.
      fragments = new Fragment[2];
      fragments[0] = new HealthTopPageFragment();
      fragments[1] = new HealthBottomPageFragment();
    }

    @Override
    public int getItemCount() {
      return fragments.length;
    }

    @Override
    public Fragment createFragment(int position) {
      return fragments[position];
    }
  }
}
