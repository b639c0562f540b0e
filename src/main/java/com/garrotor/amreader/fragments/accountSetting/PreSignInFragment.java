/*
 * Shows a pre-sign-in screen with a Google Play subscriber option, a print subscriber option and a
 * new-account card, and sizes those cards for the device. `onAttach` creates the presenter and
 * converts the padding resources to pixels. `onCreateView` inflates the layout, binds fields
 * through ButterKnife and swaps texts when `ServiceConfig` holds an account number.
 * `onActivityCreated` then initialises the presenter and lays out the cards. Card and button
 * clicks go to the presenter, and the SignInView methods implemented here open dialogs or set
 * paddings.
 */
package com.garrotor.amreader.fragments.accountSetting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrotor.amreader.DialogFragment.DialogGooglePlaySubscriber;
import com.garrotor.amreader.fragments.BaseFragment;
import com.garrotor.amreader.mvp.view.SignInView;
import com.garrotor.amreader.mvp.presenter.SignInPresenter;
import com.garrotor.amreader.mvp.presenter.SignInPresenterImpl;
import com.garrotor.amreader.util.DisplayUtil;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.app5384.R;

public class PreSignInFragment extends BaseFragment implements SignInView {
    private static final String TAG = PreSignInFragment.class.getSimpleName();
    @Bind(R.id.card_view_play_subsriber)
    View cardPlaySubsriber;
    @Bind(R.id.card_view_print_subsriber)
    View cardPrintSubsriber;
    @Bind(R.id.card_view_new_account)
    View cardCreateAccount;

    @Bind(R.id.rl_image_subsriber)
    RelativeLayout rlIconSubsriber;
    @Bind(R.id.rl_content_subsriber)
    RelativeLayout rlContentSubsriber;

    @Bind(R.id.rl_image_new_user)
    RelativeLayout rlIconNewAccount;
    @Bind(R.id.rl_content_new_user)
    RelativeLayout rlContentNewAccount;

    @Bind(R.id.txt_title_already_head)
    TextView tvTitle;
    @Bind(R.id.txt_title_already_guide)
    TextView tvDescription;
    @Bind(R.id.btn_play_subsribe)
    Button btnSubscribe;

    @Bind(R.id.btn_print_subsribe)
    Button btnPrintSubscribe;

    /**
     * Created in `onAttach`, so the click handlers and `initPresenter` depend on `onAttach` having
     * run first.
     */
    private SignInPresenter presenter;
    /**
     * Holds the attaching Activity, which is later used for resources, density, screen width and
     * device checks.
     */
    private Context context;
    boolean isTablet;
    View rootView;
    /**
     * One instance is kept; `initScreenWidth` refreshes its `screenWidth` before each width
     * computation.
     */
    DisplayUtil displayUtil = new DisplayUtil();
    /**
     * Pixel paddings filled in `onAttach`. The Tab pair reads the same integer resources as the
     * mobile pair.
     */
    int paddingLeftIcon;
    int paddingLeftContent;
    int paddingLeftIconTab;
    int paddingLeftContentTab;

    /**
     * Attaches an empty arguments Bundle.
     */
    public static PreSignInFragment newInstance() {
        PreSignInFragment fragment = new PreSignInFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        presenter = new SignInPresenterImpl(context, this);
        // Fixed at attach time; `layoutCards` branches on it.
        isTablet = DeviceUtils.isTablet(context);

        // Converts the resource integer to pixels for this context.
        paddingLeftIcon = DisplayUtil.toPixels(context, context.getResources().getInteger(R.integer.pre_signin_padding_left_icon));
        paddingLeftContent = DisplayUtil.toPixels(context, context.getResources().getInteger(R.integer.pre_signin_padding_left_content));

        paddingLeftIconTab = DisplayUtil.toPixels(context, context.getResources().getInteger(R.integer.pre_signin_padding_left_icon));
        paddingLeftContentTab = DisplayUtil.toPixels(context, context.getResources().getInteger(R.integer.pre_signin_padding_left_content));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView =  inflater.inflate(R.layout.fragment_pre_sign_in, null);
        CardView newAccountInnerCard = (CardView) rootView.findViewById(R.id.card_view_new);
        Log.d(TAG, "overrid null?: " + newAccountInnerCard);
        // Binding has to come before the text changes below, because they use the bound TextViews
        // and Buttons.
        ButterKnife.bind(this, rootView);

        Log.d(TAG, "overrid null?: " + cardPlaySubsriber + "|" + cardPrintSubsriber + "|" + cardCreateAccount);

        // With an account number, the title, description and button labels change. The description
        // is formatted with `ServiceConfig.accountNumber`. The buttons keep their ids, so their
        // click routing stays the same.
        if (ServiceConfig.hasAccountNumber()) {
            tvTitle.setText(R.string.pre_login_account_number_title);
            String guide = getString(R.string.pre_login_account_number_description, ServiceConfig.accountNumber);
            tvDescription.setText(guide);

            btnSubscribe.setText(R.string.account_number_google_play_button);
            btnPrintSubscribe.setText(R.string.account_number_login_button);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after `onAttach` and `onCreateView`, so the presenter, context and bound card views
        // all exist.
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        layoutCards();
    }

    private void initPresenter() {
        presenter.init(isTablet);
    }

    /**
     * The button and the card with the same purpose call the same presenter method; only the log
     * text differs.
     */
    @OnClick(R.id.btn_play_subsribe)
    void clickPlaySubsriber() {
        presenter.onPlaySubscriberClicked();
        Log.d(TAG, "overrid clickPlaySubsriber");
    }

    @OnClick(R.id.card_view_play_subsriber)
    void clickCardPlay() {
        presenter.onPlaySubscriberClicked();
        Log.d(TAG, "overrid clickCardPlay");
    }

    @OnClick(R.id.btn_print_subsribe)
    void clickPrintSubsriber() {
        presenter.onPrintSubscriberClicked();
        Log.d(TAG, "overrid clickPrintSubsriber");
    }

    @OnClick(R.id.card_view_print_subsriber)
    void clickCardPrint() {
        presenter.onPrintSubscriberClicked();
        Log.d(TAG, "overrid clickCardPrint");
    }

    @Override
    public void showPlaySubscriber() {
        Log.d(TAG, "override showPalySubsriber");
        // Uses the same fragment tag, "tag", as the print dialog.
        new DialogGooglePlaySubscriber().show(getFragmentManager(), "tag");
    }


    /**
     * Full-width params that place the print card under the Play card; used for devices that are
     * neither tablet nor phone.
     */
    private RelativeLayout.LayoutParams belowPlayCardParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.card_view_play_subsriber);
        return params;
    }

    /**
     * Places the print card to the right of the Play card, with `margin` in pixels. From API 17 it
     * sets a start margin, which follows layout direction; older versions get a left margin.
     */
    private RelativeLayout.LayoutParams rightOfPlayCardParams(int margin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.card_view_play_subsriber);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.d(TAG, " SDK >=17");
            params.setMarginStart(margin);
        } else {
            Log.d(TAG, " SDK <17");
            params.setMargins(margin,0,0,0);
        }
        return params;
    }

    @Override
    public void showPrintSubscriber() {
        Log.d(TAG, "override showPrintSubscriber");
        new SignInDialogFragment().show(getFragmentManager(), "tag");
    }

    @Override
    public void adjustUI(boolean isMobile) {
        Log.d(TAG, "override adjustUI mobile?: " + isMobile);
        if (isMobile) {

            // `Double.compare` returns 0 only for exactly 4.0, so a density of 3.5 falls to the
            // else branch.
            if (Double.compare(DisplayUtil.getDensity(context), 4.0) == 0) { // xxxhdpi

                int paddingIcon =  DisplayUtil.toPixels(context, context.getResources().getInteger(R.integer.pre_signin_padding_left_icon_xxx));
                int paddingContent =  DisplayUtil.toPixels(context, context.getResources().getInteger(R.integer.pre_signin_padding_left_content_xxx));

                Log.d(TAG, "override adjustUI mobile xxxdpi: " + paddingIcon + "|" + paddingContent);
                rlIconSubsriber.setPadding(paddingIcon, 0, 0, 0);
                rlContentSubsriber.setPadding(paddingContent, 0, paddingContent, 0);
                rlIconNewAccount.setPadding(paddingIcon, 0, 0 ,0);
                rlContentNewAccount.setPadding(paddingContent, 0, paddingContent, 0);
            } else {
                Log.d(TAG, "override adjustUI mobile: " + paddingLeftIcon + "|" + paddingLeftContent);
                rlIconSubsriber.setPadding(paddingLeftIcon, 0, 0, 0);
                rlContentSubsriber.setPadding(paddingLeftContent, 0, paddingLeftContent, 0);
                rlIconNewAccount.setPadding(paddingLeftIcon, 0, 0 ,0);
                rlContentNewAccount.setPadding(paddingLeftContent, 0, paddingLeftContent, 0);
            }
        } else {
            Log.d(TAG, "override adjustUI tab: " + paddingLeftIconTab + "|" + paddingLeftContentTab);
            rlIconSubsriber.setPadding(paddingLeftIconTab, 0, 0, 0);
            rlIconNewAccount.setPadding(paddingLeftIconTab, 0, 0 ,0);
            rlContentSubsriber.setPadding(paddingLeftContentTab, 0, paddingLeftContentTab, 0);
            rlContentNewAccount.setPadding(paddingLeftContentTab, 0, paddingLeftContentTab, 0);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out the cards so their widths follow the screen width of the new configuration.
        layoutCards();
    }


    /**
     * There are three cases. A non-tablet phone gets half-width cards with the print card to the
     * right of the Play card. A non-tablet non-phone gets full-width cards stacked vertically. A
     * tablet leaves `p` null, so the layout's own sizes stay.
     */
    private void layoutCards() {
        RelativeLayout.LayoutParams p = null;
        int width = 0;
        if (!isTablet && DeviceUtils.isPhone(context)) {
            p = rightOfPlayCardParams(10);
            width = computeCardWidth(10);
            cardPrintSubsriber.getLayoutParams().width = width;
            cardPlaySubsriber.getLayoutParams().width = width;
            cardCreateAccount.getLayoutParams().width = width;

        } else if(!isTablet && !DeviceUtils.isPhone(context)) {
            width = computeFullCardWidth();
            cardPrintSubsriber.getLayoutParams().width = width;
            cardPlaySubsriber.getLayoutParams().width = width;
            cardCreateAccount.getLayoutParams().width = width;
            p = belowPlayCardParams();
        }
        // The new params start at MATCH_PARENT or WRAP_CONTENT, so the computed width must be
        // written again after replacing them.
        if (p != null) {
            cardPrintSubsriber.setLayoutParams(p);
            cardPrintSubsriber.getLayoutParams().width = width;
        }
    }

    /**
     * Example: a 1080 px screen with `paddingLeftContentTab` of 40 gives 1080 - 80 = 1000, minus a
     * margin of 10 is 990, halved is 495. Integer division drops the remainder, so 991 would also
     * give 495.
     */
    private int computeCardWidth(int margin) {

        displayUtil.initScreenWidth(context);
        // The content padding is subtracted twice, once for each side.
        int width = displayUtil.screenWidth - (paddingLeftContentTab*2);
        Log.d(TAG, "remain width0: " + width);

        width = width - margin;
        Log.d(TAG, "remain width1: " + width);
        width = width/2;
        Log.d(TAG, " width: " + width);
        return width;
    }

    /**
     * Same base as `computeCardWidth` but without the margin or halving; for example 1080 - 80 =
     * 1000.
     */
    private int computeFullCardWidth() {

        displayUtil.initScreenWidth(context);
        return displayUtil.screenWidth - (paddingLeftContentTab*2);
    }


    @Override
	public void onDestroy() {
		// ButterKnife's unbind clears the view fields that the binder filled.
		super.onDestroy();
		ButterKnife.unbind(this);
	}

}
