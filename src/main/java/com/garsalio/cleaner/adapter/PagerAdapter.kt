package com.garsalio.cleaner.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The two lists are kept index-aligned by addFragment, so page position picks both the fragment
 * and its title.
 */
class PagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    var fragmentArrayList: ArrayList<Fragment> = ArrayList()
    var titles: ArrayList<String> = ArrayList()

    //adding fragment in list
    fun addFragment(fragment: Fragment, title: String) {
        fragmentArrayList.add(fragment)

        //adding title to list
        titles.add(title)
    }

    override fun getCount(): Int {
        //return total number of fragments
        return fragmentArrayList.size
    }

    //getting fragment using position
    override fun getItem(position: Int): Fragment {
        // Returns the stored instance rather than building a new one on each call.
        return fragmentArrayList[position]
    }

    //getting title of fragment using position
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
