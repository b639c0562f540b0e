/*
 * Connects the fields and click handlers of PreSignInFragment to views found in `source`. `bind`
 * looks up each required view by id, stores it in the matching field, casts it when the field is
 * narrower than View, and attaches debounced listeners that forward clicks to the fragment.
 * `unbind` clears the same eleven fields that `bind` filled.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrotor.app5384.R;

public class PreSignInFragment$$ViewBinder<T extends com.garrotor.amreader.fragments.accountSetting.PreSignInFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here. The message then
   * comes from the descriptive string, which names the field and method tied to that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, which is safe because each listener captures `target`,
    // not `view`.
    View view;
    // The card fields are plain View, so they take the found view without a `castView` step.
    view = finder.findRequiredView(source, R.id.card_view_play_subsriber, "field 'cardPlaySubsriber' and method 'clickCardPlay'");
    target.cardPlaySubsriber = view;
    // The debouncing listener collapses rapid repeated taps so the fragment handler runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCardPlay();
      }
    });
    view = finder.findRequiredView(source, R.id.card_view_print_subsriber, "field 'cardPrintSubsriber' and method 'clickCardPrint'");
    target.cardPrintSubsriber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCardPrint();
      }
    });
    view = finder.findRequiredView(source, R.id.card_view_new_account, "field 'cardCreateAccount'");
    target.cardCreateAccount = view;
    view = finder.findRequiredView(source, R.id.rl_image_subsriber, "field 'rlIconSubsriber'");
    // `castView` converts the view to the field's RelativeLayout type, and its string names the
    // field if the type doesn't match.
    target.rlIconSubsriber = finder.castView(view, R.id.rl_image_subsriber, "field 'rlIconSubsriber'");
    view = finder.findRequiredView(source, R.id.rl_content_subsriber, "field 'rlContentSubsriber'");
    target.rlContentSubsriber = finder.castView(view, R.id.rl_content_subsriber, "field 'rlContentSubsriber'");
    view = finder.findRequiredView(source, R.id.rl_image_new_user, "field 'rlIconNewAccount'");
    target.rlIconNewAccount = finder.castView(view, R.id.rl_image_new_user, "field 'rlIconNewAccount'");
    view = finder.findRequiredView(source, R.id.rl_content_new_user, "field 'rlContentNewAccount'");
    target.rlContentNewAccount = finder.castView(view, R.id.rl_content_new_user, "field 'rlContentNewAccount'");
    view = finder.findRequiredView(source, R.id.txt_title_already_head, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.txt_title_already_head, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.txt_title_already_guide, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.txt_title_already_guide, "field 'tvDescription'");
    // The Play button and the Play card reach the fragment through different methods. Both of
    // those methods then call `presenter.onPlaySubscriberClicked()`.
    view = finder.findRequiredView(source, R.id.btn_play_subsribe, "field 'btnSubscribe' and method 'clickPlaySubsriber'");
    target.btnSubscribe = finder.castView(view, R.id.btn_play_subsribe, "field 'btnSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPlaySubsriber();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_print_subsribe, "field 'btnPrintSubscribe' and method 'clickPrintSubsriber'");
    target.btnPrintSubscribe = finder.castView(view, R.id.btn_print_subsribe, "field 'btnPrintSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPrintSubsriber();
      }
    });
  }

  /**
   * Nulling each field lets the fragment drop its view references; listeners already attached stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.cardPlaySubsriber = null;
    target.cardPrintSubsriber = null;
    target.cardCreateAccount = null;
    target.rlIconSubsriber = null;
    target.rlContentSubsriber = null;
    target.rlIconNewAccount = null;
    target.rlContentNewAccount = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnSubscribe = null;
    target.btnPrintSubscribe = null;
  }
}
