/*
 * Supplies the bottom tab bar as parallel arrays. Index 0, 1 and 2 across the text, dark icon,
 * light icon and fragment arrays all describe the same tab, so the four arrays must keep the same
 * length and order. Each call builds a fresh array.
 */
package com.gartelor.android.util;

import com.gartelor.android.R;
import com.gartelor.android.fragment.GreenFragment;
import com.gartelor.android.fragment.MineFragment;
import com.gartelor.android.fragment.PlantFragment;

public class TabDB {
    public static String[] getTabsTxt() {
        String[] tabs = {"绿信", "种植", "我的"};
        return tabs;
    }

    public static int[] getTabsImg() {
        int[] ids = {R.drawable.bottom_lvxin_dark, R.drawable.fragment_plant_dark,R.drawable.tab_right_dark};
        return ids;
    }

    public static int[] getTabsImgLight() {
        int[] ids = {R.drawable.bottom_lvxin,
                R.drawable.fragment_plant, R.drawable.tab_right};
        return ids;
    }

    public static Class[] getFragments() {
        Class[] clz = {GreenFragment.class,PlantFragment.class, MineFragment.class};
        return clz;
    }
}
