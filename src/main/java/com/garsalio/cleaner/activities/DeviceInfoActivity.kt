/*
 * Builds a two-page swiping screen whose tab strip follows the pager, with the device page first
 * and the battery page second.
 */
package com.garsalio.cleaner.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.garsalio.cleaner.Fragments.BatteryFragment
import com.garsalio.cleaner.Fragments.DeviceInfoFragment
import com.garsalio.cleaner.R
import com.garsalio.cleaner.adapter.PagerAdapter

/**
 * Two tabs: the device's build details and the battery's state.
 */
class DeviceInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)
        // Only the page on screen is resumed; the other page stays created but paused until it is
        // swiped to.
        val adapter = PagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.addFragment(DeviceInfoFragment(), "Device")
        adapter.addFragment(BatteryFragment(), "Battery")
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
        // The tab labels come from the titles given to addFragment, so "Device" and "Battery" name
        // the tabs in that order.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
    }
}
