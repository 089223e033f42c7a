/*
 * Binds SelectBankCardDialogFragment's views. bind looks up the wheel as a required view, which
 * fails if the id is absent, and stores it in the target field. It then routes clicks on cancel
 * and confirm to onViewClick through DebouncingOnClickListener, which drops a click that arrives
 * too soon after another.
 */
package com.dravodor.BroadBandEast.Engineer.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravodor.BroadBandEast.Engineer.R;

public class SelectBankCardDialogFragment$$ViewBinder<T extends com.dravodor.BroadBandEast.Engineer.fragment.SelectBankCardDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wheelview_select_bank_card, "field 'mWheelViewSelectBankCard'");
    target.mWheelViewSelectBankCard = finder.castView(view, R.id.wheelview_select_bank_card, "field 'mWheelViewSelectBankCard'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the wheel field is cleared, and the fragment's network callback checks that field for
   * null.
   */
  @Override
  public void unbind(T target) {
    target.mWheelViewSelectBankCard = null;
  }
}
