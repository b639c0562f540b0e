/*
 * Binding helper that ButterKnife.bind and ButterKnife.unbind use for SignInActivity. bind looks
 * up the banner pager and the page indicator in the given source and assigns them to the
 * activity's fields, and unbind clears those same two fields.
 */
package com.garrotor.amreader.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.garrotor.amreader.banner.BannerIndicatorPager;
import com.garrotor.app5384.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the named field when the ID is absent from the layout.
    view = finder.findRequiredView(source, R.id.view_pager_banner, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_banner, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'bannerIndicatorPager'");
    target.bannerIndicatorPager = finder.castView(view, R.id.page_indicator, "field 'bannerIndicatorPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.bannerIndicatorPager = null;
  }
}
