/*
 * Wraps Android runtime permission requests for an Activity or a Fragment host and reports the
 * outcome through OnPermissionListener callbacks. A requestPermission call first checks that each
 * permission is declared in the app manifest. If every permission is already held it reports
 * onGranted at once; otherwise it asks the host for only the missing ones. The system answer
 * arrives in onRequestPermissionsResult, which sorts permissions into granted and denied and uses
 * the rationale flag saved by the preceding request to pick callbacks. Without a listener, a
 * built-in one that only logs is used.
 */
package tw.com.pelnenor.storytime.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class PermissionRequestHelper implements ActivityCompat.OnRequestPermissionsResultCallback {
    private final String TAG = "PermissionRequestHelper";
    /**
     * Default for the overloads that take no flag, so the onShowRationale callback stays off
     * unless a caller asks for it.
     */
    private final boolean IS_DEFAULT_HANDLE_RATIONAL = false;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Set by each request that reaches the system dialog and read when its result arrives; a
     * second request made before the first result returns overwrites it.
     */
    private boolean mIsShowRational;
    private int mType = Type.ACTIVITY;
    private OnPermissionListener mListener;
    /**
     * Both lists are fields reused across results and cleared at the start of each one, so they
     * only hold the latest result's permissions.
     */
    private ArrayList<String> mGrantedPermissionList = new ArrayList<>();
    private ArrayList<String> mDeniedPermissionList = new ArrayList<>();

    public interface OnPermissionListener {
        void onShowRationale(int requestCode, String[] permissions);

        void onNeverAskAgain(int requestCode, String[] permissions);

        void onGranted(int requestCode, String[] permissions);

        void onDenied(int requestCode, String[] permissions);
    }

    /**
     * Source-only marker for the two host kinds; mType picks which host the request and rationale
     * checks go through.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
        int ACTIVITY = 0;
        int FRAGMENT = 1;
    }

    public PermissionRequestHelper(@NonNull Activity mActivity, @Nullable OnPermissionListener mListener) {
        this.mActivity = mActivity;
        this.mListener = mListener;
        this.mType = Type.ACTIVITY;
    }

    public PermissionRequestHelper(@NonNull Fragment mFragment, @Nullable OnPermissionListener mListener) {
        this.mFragment = mFragment;
        this.mListener = mListener;
        this.mType = Type.FRAGMENT;
    }

    public void requestPermission(int requestCode, @NonNull String permission) {
        requestPermission(requestCode, new String[]{permission});
    }

    public void requestPermission(int requestCode, @NonNull String[] permissions) {
        requestPermission(requestCode, permissions, IS_DEFAULT_HANDLE_RATIONAL);
    }

    public void requestPermission(int requestCode, @NonNull String permission, boolean showRational) {
        requestPermission(requestCode, new String[]{permission}, showRational);
    }

    /**
     * The manifest check runs first, so an undeclared permission throws a RuntimeException before
     * any callback or system dialog.
     */
    public void requestPermission(int requestCode, @NonNull String[] permissions, boolean showRational) {
        checkPermissionDeclaim(permissions);
        request(requestCode, permissions, showRational);
    }

    public boolean isPermissionGranted(@NonNull String permission) {
        return isPermissionGranted(new String[]{permission});
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true, which makes
     * request() report onGranted with an empty array.
     */
    public boolean isPermissionGranted(@NonNull String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // ==================== View & Event Listener ===============================================
    /**
     * 處理結果
     * 1.加入到各自的dirtyPermissionList
     * 2.判斷如果非全部都通過權限，做相對應的處理
     *
     * @param requestCode  請求碼
     * @param permissions  欲更改的權限
     * @param grantResults 結果狀態
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        mGrantedPermissionList.clear();
        mDeniedPermissionList.clear();
        boolean isAllPermissionGranted = true;
        int i = 0;
        // grantResults is walked in step with permissions by index; an empty grantResults leaves
        // the flag true, so onGranted is called with an empty array.
        for (int grantResult : grantResults) {
            String permission = permissions[i++];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isAllPermissionGranted = false;
                mDeniedPermissionList.add(permission);
            } else {
                mGrantedPermissionList.add(permission);
            }

        }
        String[] grantedPermissions = mGrantedPermissionList.toArray(new String[0]);
        String[] deniedPermissions = mDeniedPermissionList.toArray(new String[0]);

        // On denial several callbacks can fire in this order: onShowRationale if the request asked
        // for it and any denied permission should show a rationale, onNeverAskAgain if any denied
        // permission should not, onGranted for any granted part, then always onDenied. With CAMERA
        // denied and showing a rationale and RECORD_AUDIO denied without one, both of the first
        // two fire.
        if (!isAllPermissionGranted) {
            if (mIsShowRational && isRational(deniedPermissions)) {
                getPermissionListener().onShowRationale(requestCode, deniedPermissions);
            }

            if (isNeverAsk(deniedPermissions)) {
                getPermissionListener().onNeverAskAgain(requestCode, deniedPermissions);
            }

            if (!mGrantedPermissionList.isEmpty()) {
                getPermissionListener().onGranted(requestCode, grantedPermissions);
            }

            getPermissionListener().onDenied(requestCode, deniedPermissions);

        } else {
            getPermissionListener().onGranted(requestCode, grantedPermissions);
        }
    }

    // ==================== Other Function ======================================================
    /**
     * 檢查權須是否有定義
     */
    private void checkPermissionDeclaim(String[] permissions) {
        // Throws on the first undeclared permission; since isDeclaimedInManifest answers false
        // when no context exists, a Fragment without a context makes every request throw here.
        for (String permission : permissions) {
            if (!isDeclaimedInManifest(permission)) {
                throw new RuntimeException("The Permission (" + permission + ") not declaim in manifest yet.");
            }
        }
    }

    /**
     * request permission
     */
    private void request(int requestCode, @NonNull String[] permissions, boolean showRational) {
        // When all are already held the listener gets onGranted with the full array and no system
        // dialog is shown, so onRequestPermissionsResult is not involved.
        if (isPermissionGranted(permissions)) {
            getPermissionListener().onGranted(requestCode, permissions);
        } else {
            mIsShowRational = showRational;
            if (Type.FRAGMENT == getType()) {
                if (null != mFragment) {
                    // Only missing permissions are sent, so the later result covers just those;
                    // requesting CAMERA and RECORD_AUDIO with CAMERA held asks the system for
                    // RECORD_AUDIO alone.
                    mFragment.requestPermissions(getNotGrantedPermissions(permissions),
                            requestCode);
                } else {
                    // With no host to ask, every requested permission is reported as denied.
                    getPermissionListener().onDenied(requestCode, permissions);
                }
            } else {
                if (null != mActivity) {
                    ActivityCompat.requestPermissions(mActivity,
                            getNotGrantedPermissions(permissions),
                            requestCode);
                } else {
                    getPermissionListener().onDenied(requestCode, permissions);
                }
            }
        }
    }

    /**
     * 檢查App內Manifest是否有定義請求的權限
     */
    private boolean isDeclaimedInManifest(@NonNull String permission) {
        // False when there is no context or the package lookup throws NameNotFoundException; true
        // only when the exact string is among the package's requested permissions.
        Context context = getContext();
        boolean result = false;
        if (null != context) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (null != packageInfo.requestedPermissions) {
                    for (String requestedPermission : packageInfo.requestedPermissions) {
                        if (requestedPermission.equals(permission)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 該函式將判斷是否有曾經取消授權
     */
    private boolean isRational(String[] permissions) {
        // True as soon as any permission should show a rationale; a missing host skips every check
        // and leaves the result false.
        int type = getType();

        boolean result = false;

        for (String permission : permissions) {
            if (Type.FRAGMENT == type) {
                if (null != mFragment) {
                    if (mFragment.shouldShowRequestPermissionRationale(permission)) {
                        result = true;
                        break;
                    }
                }
            } else {
                if (null != mActivity) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                            permission)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 判斷是否有權限不需再顯示說明
     */
    private boolean isNeverAsk(String[] permissions) {
        // Mirror of isRational: true as soon as any denied permission should not show a rationale,
        // false when the host is missing.
        int type = getType();

        boolean result = false;

        for (String permission : permissions) {
            if (Type.FRAGMENT == type) {
                if (null != mFragment) {
                    if (!mFragment.shouldShowRequestPermissionRationale(permission)) {
                        result = true;
                        break;
                    }
                }
            } else {
                if (null != mActivity) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    //=========================  Getter / Setter  ============================================
    private int getType() {
        return mType;
    }

    /**
     * The unchecked generic cast lets callers receive any Context subtype; the Activity wins when
     * set, and the Fragment path returns its getContext value, which may be null.
     */
    private <T extends Context> T getContext() {
        if (null != mActivity) {
            return (T) mActivity;
        }
        if (null != mFragment) {
            return (T) mFragment.getContext();
        }

        return null;
    }

    private OnPermissionListener getPermissionListener() {
        // Swaps in the logging default on first use, so callback sites need no null check; the
        // default field is initialised during construction even though it is declared below.
        if (null == mListener) {
            mListener = this.mDefaultListener;
        }
        return mListener;
    }

    /**
     * Fallback listener that only writes each callback and its permissions to the Timber debug
     * log.
     */
    private final OnPermissionListener mDefaultListener = new OnPermissionListener() {
        @Override
        public void onShowRationale(int requestCode,
                                    @NonNull String[] permissions) {
            Timber.d("Default Listener -> onShowRationale requestCode: " + requestCode + ", permission: "
                    + Arrays.toString(permissions));
        }

        @Override
        public void onNeverAskAgain(int requestCode,
                                    @NonNull String[] permissions) {
            Timber.d("Default Listener -> onNeverAskAgain requestCode: " + requestCode + ", permission: "
                    + Arrays.toString(permissions));
        }

        @Override
        public void onGranted(int requestCode,
                              @NonNull String[] permissions) {
            Timber.d("Default Listener -> onGranted requestCode: " + requestCode + ", permission: "
                    + Arrays.toString(permissions));
        }

        @Override
        public void onDenied(int requestCode,
                             @NonNull String[] permissions) {
            Timber.d("Default Listener -> onDenied requestCode: " + requestCode + ", permission: "
                    + Arrays.toString(permissions));
        }
    };

    /**
     * 透過目前未授予的權限做處理
     */
    private String[] getNotGrantedPermissions(@NonNull String[] permissions) {
        List<String> notGrantedPermissions = new ArrayList<>();
        // Keeps the caller's order and drops permissions already granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }
        return notGrantedPermissions.toArray(new String[0]);
    }
}
