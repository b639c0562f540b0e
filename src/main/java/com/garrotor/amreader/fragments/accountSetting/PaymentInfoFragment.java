/*
 * Shows the user's stored card holder name and card, and lets them open the add-card or
 * update-payment screens. onAttach creates the presenter. onActivityCreated then finds the views,
 * binds the clicks, hides both panels and asks the presenter to load. The presenter answers
 * through the PaymentInfoView methods, showing progress, one of the two panels and the card data.
 * Clicks go to the listener that the factory sets, and onDestroy resets the factory's selected
 * screen to -1.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotor.amreader.listener.AccountSettingListener;
import com.garrotor.amreader.fragments.BaseFragment;
import com.garrotor.amreader.mvp.view.PaymentInfoView;
import com.garrotor.amreader.mvp.presenter.PaymentInfoPresenter;
import com.garrotor.amreader.mvp.presenter.PaymentInfoPresenterImpl;
import com.garrotor.android.core.model.CustomerPurchasedBrainTreeInfo;
import com.garrotor.android.core.model.Payment_method;
import com.garrotor.app5384.R;

public class PaymentInfoFragment extends BaseFragment implements View.OnClickListener, PaymentInfoView {

    private View rootView;
    private ImageView updateInfoImage;
    private LinearLayout addInfoLayout;
    private LinearLayout updateInfoLayout;
    private RelativeLayout progressLayout;
    private Button addCardButton;
    private TextView descriptionText;

    private Context context;
    private PaymentInfoPresenter presenter;
    private EditText cardNumberField;
    private EditText restoreNameField;

    private AccountSettingListener listener;

    /**
     * The presenter is created here with the host activity as its context, so it exists before
     * onActivityCreated calls loadPaymentData.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.presenter = new PaymentInfoPresenterImpl(context, this);
    }

    public void setListener(AccountSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because findViews reads every child from it, so findViews works
        // only after this method has run.
        rootView = inflater.inflate(R.layout.payment_info, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        bindClickListeners();
        loadPaymentData();
    }

    /**
     * Both panels are hidden first, so neither shows until the presenter picks one through
     * showAddInfo or showUpdateInfo.
     */
    private void loadPaymentData() {
        hideAddInfo();
        hideUpdateInfo();
        presenter.loadPaymentInfo();
    }

    private void bindClickListeners() {
        updateInfoImage.setOnClickListener(this);
        addCardButton.setOnClickListener(this);
    }

    private void findViews() {
        updateInfoImage = (ImageView) rootView.findViewById(R.id.img_update_info);

        addInfoLayout = (LinearLayout) rootView.findViewById(R.id.ln_add_info);
        updateInfoLayout = (LinearLayout) rootView.findViewById(R.id.ln_update_info);
        progressLayout = (RelativeLayout)rootView.findViewById(R.id.view_group_progressbar);
        addCardButton = (Button)rootView.findViewById(R.id.btn_add_card_detail);
        descriptionText = (TextView)rootView.findViewById(R.id.tv_payment_info_desc);
        restoreNameField = (EditText)rootView.findViewById(R.id.edit_payment_card_restore_name);
        cardNumberField = (EditText)rootView.findViewById(R.id.edit_payment_card_details_number);
    }

    /**
     * Compares the clicked view's id with the two bound views; clicks on any other view do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int clickedViewId = view.getId();
        if (clickedViewId == updateInfoImage.getId()) {
            onUpdateInfoClicked();
        } else if(clickedViewId == addCardButton.getId()) {
            onAddCardClicked();
        }
    }

    /**
     * When no listener was set, for example for a fragment not built by the factory, the click is
     * ignored.
     */
    private void onAddCardClicked() {
        if(listener != null) {
            listener.openAddCard();
        }
    }

    private void onUpdateInfoClicked() {
        if(listener != null) {
            listener.openUpdatePaymentInfo();
        }
    }

    /**
     * Shows the edit image together with the update panel; showAddInfo hides it, and the hide
     * methods leave it alone, so the image follows whichever panel was shown last.
     */
    @Override
    public void showUpdateInfo() {
        updateInfoLayout.setVisibility(View.VISIBLE);
        updateInfoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdateInfo() {
        updateInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showAddInfo() {
        addInfoLayout.setVisibility(View.VISIBLE);
        updateInfoImage.setVisibility(View.GONE);
    }

    @Override
    public void hideAddInfo() {
        addInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * The description line is visible only when a billing issue is flagged. The card field joins
     * type and masked number with two spaces, so type "T" and number "N" display as "T  N". Both
     * info and its payment method must be non-null, or this throws NullPointerException.
     */
    @Override
    public void showPaymentInfo(CustomerPurchasedBrainTreeInfo info, boolean isBillingIssueFound) {
        if(isBillingIssueFound) {
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        Payment_method paymentMethod = info.getPaymentMethod();
        restoreNameField.setText(info.getName());
        cardNumberField.setText(paymentMethod.getCardType() + "  " + paymentMethod.getMaskedNumber());
    }

    /**
     * Resetting to -1 makes the factory return null until a new screen code is chosen; passing a
     * null listener keeps the factory's stored listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset the selected account screen
        AccountFragmentFactory factory = AccountFragmentFactory.getInstance(context, null);
        factory.setFragmentType(-1);
    }
}
