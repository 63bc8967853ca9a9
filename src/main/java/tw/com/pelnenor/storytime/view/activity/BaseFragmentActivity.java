/*
 * Shared base that sets the content view from getLayout() in onCreate, stores the presenter that
 * subclasses hand over through initPresenter, and routes runtime permission requests and their
 * results through one PermissionRequestHelper. The back key goes first to an AppBaseFragment shown
 * in view_content, then to onBackPressedAction, and the default handling runs only if both
 * decline.
 */
package tw.com.pelnenor.storytime.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import tw.com.pelnenor.storytime.R;
import tw.com.pelnenor.storytime.presenter.Presenter;
import tw.com.pelnenor.storytime.util.helper.PermissionRequestHelper;
import tw.com.pelnenor.storytime.view.fragment.AppBaseFragment;

/**
 * Base of the presenter-driven activities: sets {@link #getLayout()} as content, keeps the
 * presenter, forwards permission results and gives the screen in view_content the back key first.
 */
public abstract class BaseFragmentActivity<P extends Presenter> extends AppCompatActivity {

    private P mPresenter;

    private PermissionRequestHelper mPermissionHelper;

    protected abstract int getLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
    }

    protected void initPresenter(P presenter) {
        mPresenter = presenter;
    }

    public P getPresenter() {
        return mPresenter;
    }

    public Context getPageContext() {
        return this;
    }

    protected void setPermissionListener(@Nullable PermissionRequestHelper.OnPermissionListener listener) {
        // Each call builds a fresh helper and replaces any earlier one along with its listener.
        mPermissionHelper = new PermissionRequestHelper(this, listener);
    }

    protected void requestPermission(int requestCode, @NonNull String[] permissions) {
        // If setPermissionListener was never called, a helper with no listener is created here so
        // the request can still be sent.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionRequestHelper(this, null);
        }
        mPermissionHelper.requestPermission(requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the helper only if setPermissionListener or requestPermission created one;
        // otherwise only the framework handling above runs.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Lets the activity consume the back key; true means it was handled here.
     */
    protected boolean onBackPressedAction() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Only an AppBaseFragment is asked. Any other fragment, or an empty view_content, goes
        // straight to the activity's own check.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment instanceof AppBaseFragment && ((AppBaseFragment<?>) fragment).onBackPressedAction()) {
            return;
        }
        if (onBackPressedAction()) {
            return;
        }
        super.onBackPressed();
    }
}
