/*
 * Supplies the shared base for presenter-driven fragments: onCreateView inflates getLayout() into
 * mMainLayout, and onViewCreated then calls initController, initData and initView in that order.
 * initPresenter stores the presenter and getPresenter reads it; the toolbar and badge helpers look
 * up views inside mMainLayout. Permission results are passed on to permissionHelper, and network
 * broadcasts reach onNetworkChange through ActivityReceiver. Page switches go through
 * ActionInteractor, and data updates go to the hosting activity.
 */
package tw.com.pelnenor.storytime.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import tw.com.pelnenor.storytime.R;
import tw.com.pelnenor.storytime.constants.Constant;
import tw.com.pelnenor.storytime.interactor.ActionInteractor;
import tw.com.pelnenor.storytime.presenter.Presenter;
import tw.com.pelnenor.storytime.util.helper.PermissionRequestHelper;
import tw.com.pelnenor.storytime.view.viewInterface.IUpdateUi;
import tw.com.pelnenor.storytime.view.viewholder.ToolBarViewHolder;

/**
 * Base of the view/presenter screens: inflates {@link #getLayout()}, then runs initController,
 * initData and initView once the view exists. Reasons a screen does not handle itself go through
 * {@link #onDataUpdate(int, int, Object, String)} to the hosting activity.
 */
public abstract class AppBaseFragment<P extends Presenter> extends Fragment implements IUpdateUi {

    /**
     * Null until onCreateView runs; initToolbar and showNotificationIconBadge do nothing while it
     * is null.
     */
    protected View mMainLayout;

    /**
     * Created along with the fragment; it receives results only because onRequestPermissionsResult
     * forwards them.
     */
    protected PermissionRequestHelper permissionHelper = new PermissionRequestHelper(this, null);

    /**
     * Null until a subclass calls initPresenter.
     */
    private P mPresenter;

    private Context mPageContext;

    protected abstract int getLayout();

    protected abstract void initController();

    protected abstract void initView();

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach for getPageContext, which falls back to getContext() while this is
        // unset.
        mPageContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mMainLayout = inflater.inflate(getLayout(), container, false);
        return mMainLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order lets a presenter set in initController be used in initData and initView.
        initController();
        initData();
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void initPresenter(P presenter) {
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public Context getPageContext() {
        return mPageContext != null ? mPageContext : getContext();
    }

    public View getRootLayout() {
        return mMainLayout;
    }

    public boolean isFragmentActive() {
        FragmentActivity activity = getActivity();
        // True only while the fragment is added, not being removed, and its activity exists and is
        // not finishing; after the activity calls finish() it gives false even though the fragment
        // is still added.
        return isAdded() && !isRemoving() && activity != null && !activity.isFinishing();
    }

    /**
     * Sets up the shared toolbar (layout component_toolbar, id view_toolbar): background and which
     * of its items show, in the order logo, title, back, notification, share, more, search,
     * question, animated share.
     */
    public void initToolbar(int backgroundColor, boolean showLogo, boolean showTitle, boolean showBack,
                            boolean showNotification, boolean showShare, boolean showMore,
                            boolean showSearch, boolean showQuestion, boolean showLottieShare,
                            @Nullable String title, @NonNull View.OnClickListener onClickListener) {
        View toolbar = mMainLayout == null ? null : mMainLayout.findViewById(R.id.view_toolbar);
        if (toolbar == null) {
            return;
        }
        ToolBarViewHolder holder = new ToolBarViewHolder(toolbar, onClickListener);
        // A value of 0 keeps the toolbar's own background from the layout.
        if (backgroundColor != 0) {
            holder.setBackgroundColor(backgroundColor);
        }
        holder.setImgLogoVisibility(showLogo);
        holder.setTextTitleVisibility(showTitle);
        holder.setImgBackVisibility(showBack);
        holder.setImgNotificationVisibility(showNotification);
        holder.setImgShareVisibility(showShare);
        holder.setImgMoreVisibility(showMore);
        holder.setImgSearchVisibility(showSearch);
        holder.setImgQuestionVisibility(showQuestion);
        holder.setLottieShareVisibility(showLottieShare);
        // The title text is set even when showTitle is false.
        holder.setTextTitle(title);
    }

    /** Shows or hides the unread dot on the toolbar's notification icon. */
    public void showNotificationIconBadge(boolean isShow) {
        View dot = mMainLayout == null ? null : mMainLayout.findViewById(R.id.view_unread_red_dot);
        if (dot != null) {
            dot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void onDataUpdate(int requestCode) {
        // Sends the reason with requestID 0 and no data or message.
        onDataUpdate(requestCode, 0, null, null);
    }

    /**
     * Hands the reason and data on to the hosting activity when it takes UI updates.
     */
    public void onDataUpdate(int requestCode, int requestID, @Nullable Object data, @Nullable String message) {
        FragmentActivity activity = getActivity();
        // Only requestCode and data reach the activity, and requestID and message are not passed
        // on. With no activity, or with one that does not implement IUpdateUi, nothing happens.
        if (activity instanceof IUpdateUi) {
            ((IUpdateUi) activity).UpdateUi(requestCode, data);
        }
    }

    public void switchPage(@NonNull Constant.ScreenFeature feature, @Nullable Bundle bundle, boolean pushStack) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Navigation is handed to ActionInteractor with the activity, and skipped while the
            // fragment has no activity.
            new ActionInteractor().onActionIntent(activity, feature, bundle, pushStack);
        }
    }

    /**
     * Lets the screen consume the back key first; true means it was handled here.
     */
    public boolean onBackPressedAction() {
        // By default the screen handles nothing itself and answers false.
        return false;
    }

    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void onNetworkChange(boolean isAvailable) {
    }

    /**
     * Maps the SYSTEM_BROADCAST extra (0 = network unavailable, 1 = available) to onNetworkChange.
     */
    public class ActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // As a non-static inner class, each receiver calls onNetworkChange of the fragment
            // that created it; intents without the extra are ignored.
            if (intent.hasExtra("SYSTEM_BROADCAST")) {
                // The extra is known to exist here, so the defaults do not decide the outcome; any
                // value other than 0 or 1 causes no call.
                if (intent.getIntExtra("SYSTEM_BROADCAST", -1) == 0) {
                    onNetworkChange(false);
                } else if (intent.getIntExtra("SYSTEM_BROADCAST", 1) == 1) {
                    onNetworkChange(true);
                }
            }
        }
    }
}
