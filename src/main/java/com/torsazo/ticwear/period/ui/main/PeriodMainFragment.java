/*
 * Hosts a two-page ViewPager with the cycle screen first and the settings screen second; the pages
 * are children of this fragment because the adapter uses its child fragment manager.
 */
package com.torsazo.ticwear.period.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torsazo.ticwear.period.R;

import lib.shared.core.common.fragment.BaseFragment;

public class PeriodMainFragment extends BaseFragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_period_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PeriodPagerAdapter(getChildFragmentManager()));
    }

    public static class PeriodPagerAdapter extends FragmentPagerAdapter {
        /**
         * Position 0 is CycleFragment and 1 is PeriodSettingsFragment; getItem indexes the array
         * directly, so valid positions are 0 to getCount - 1. FragmentPagerAdapter asks getItem
         * only for pages the fragment manager does not already hold.
         */
        private final Fragment[] fragments = {
                new CycleFragment(),
                new PeriodSettingsFragment()
        };

        PeriodPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
