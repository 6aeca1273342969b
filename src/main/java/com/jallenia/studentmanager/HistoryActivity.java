/*
 * Shows two swipeable tabs, one holding a fragment for unsynced students and one for synced
 * students. init builds a ViewPager adapter over the activity's fragment and title lists, adds
 * both fragments with their titles, and then connects the pager to the TabLayout. There are no
 * handlers to register.
 */
package com.jallenia.studentmanager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jallenia.studentmanager.list.adapters.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseApplication {

    //Fragment listesini içeren değişkenler tanımlandı
    public final List<Fragment> mFragmentList = new ArrayList<>();
    public final List<String> mFragmentTitleList = new ArrayList<>();
    //Değişkenler tanımlandı
    public ViewPagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public int getLayoutID() {
        return R.layout.activity_history;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //initViewPager metodu çağrılıyor
        initViewPager();
    }

    @Override
    public void registerHandlers() {

    }

    //id lerini tanımladığımız metod
    private void initViewPager() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        String[] pageTitles = {
                getString(R.string.senkronize_edilmeyenler),
                getString(R.string.senkronize_edilenler)
        };

        setupViewPager(viewPager, pageTitles);
    }

    //Adapter'ı ViewPager'a ve TabLayout'a bağlayan setupViewPager fonksiyonu
    private void setupViewPager(ViewPager viewPager, @NonNull String[] pageTitles) {
        // The adapter is built over this activity's two lists, and the fragments and titles are
        // added to it in tab order.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mFragmentTitleList);

        //Fragment gönderme işlemi yapıyor
        adapter.addFragment(NonSyncStudentListFragment.newInstance(), getString(R.string.senkronize_edilmeyenler));
        adapter.addFragment(SyncStudentListFragment.newInstance(), getString(R.string.senkronize_edilenler));

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so with two pages both fragments stay alive
        // and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // Must run after setAdapter: TabLayout builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
