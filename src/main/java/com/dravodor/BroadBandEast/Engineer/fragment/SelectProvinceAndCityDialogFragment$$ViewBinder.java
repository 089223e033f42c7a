/*
 * Connects the province-and-city picker's views to its fields and click handler. bind stores the
 * two wheel views on the target and gives the cancel and confirm views listeners that both forward
 * to onViewClick; unbind clears the two wheel fields again.
 */
package com.dravodor.BroadBandEast.Engineer.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravodor.BroadBandEast.Engineer.R;
import com.dravodor.BroadBandEast.Engineer.city.wheel.WheelView;

public class SelectProvinceAndCityDialogFragment$$ViewBinder<T extends SelectProvinceAndCityDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.wheelview_select_province, "field 'mWhellViewSelectProvince'");
    target.mWhellViewSelectProvince = finder.castView(view, R.id.wheelview_select_province, "field 'mWhellViewSelectProvince'");
    view = finder.findRequiredView(source, R.id.wheelview_select_city, "field 'mWhellViewSelectCity'");
    target.mWhellViewSelectCity = finder.castView(view, R.id.wheelview_select_city, "field 'mWhellViewSelectCity'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    // Repeat clicks in quick succession are ignored by the debouncing listener, so a fast double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWhellViewSelectProvince = null;
    target.mWhellViewSelectCity = null;
  }
}
