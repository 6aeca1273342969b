/*
 * Supplies a ViewPager with fragments and tab titles from two parallel lists, where index i of
 * each describes page i.
 */
package com.jallenia.studentmanager.list.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> mFragmentList;
    public List<String> mFragmentTitleList;

    public ViewPagerAdapter(FragmentManager manager, List<Fragment> fList, List<String> fTitleList) {
        super(manager);
        this.mFragmentList = fList;
        this.mFragmentTitleList = fTitleList;
    }

    /**
     * Appends to both lists together so a page's fragment and title keep the same index;
     * getPageTitle reads the title list at the position used for getItem.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
