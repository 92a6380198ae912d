/*
 * Builds the tab strip for a MagicIndicator CommonNavigator on the order center screen. Each
 * string in tabTitles becomes one text title. Tapping a title moves the activity's viewPager to
 * the same index. A single fixed-width rounded line in the selected colour marks the current tab.
 */
package com.lorrevel.module_mine.ui.activity

import android.content.Context
import android.graphics.Color

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class OrderCenterTitleAdapter(
    private val tabTitles: List<String>,
    private val activity: OrderCenterActivity
) : CommonNavigatorAdapter() {
    /**
     * The navigator asks for titles with index 0 to size minus 1, so the list order is the tab
     * order.
     */
    override fun getCount() = tabTitles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        // 8dp of horizontal padding; on a screen with density 3.0 this is about 24 px on each
        // side.
        val px = UIUtil.dip2px(context, 8.0)
        simplePagerTitleView.setPadding(px, 0, px, 0)
        simplePagerTitleView.normalColor = Color.parseColor("#333333")
        // The selected text colour matches the indicator line colour set below.
        simplePagerTitleView.selectedColor = Color.parseColor("#43CD80")
        simplePagerTitleView.text = tabTitles[index]
        // This reaches into the activity's binding, so the binding must already be inflated when a
        // title is tapped.
        simplePagerTitleView.setOnClickListener { activity.binding.viewPager.currentItem = index }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY draws the line at lineWidth, here 20dp, rather than stretching it to the
        // title width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
        indicator.setColors(Color.parseColor("#43CD80")
        )
        return indicator
    }


}
