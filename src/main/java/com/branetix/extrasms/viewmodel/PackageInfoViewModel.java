/*
 * When attached, reads the downloaded update archive in the cache folder and shows its package
 * name, version name and version code, or a text saying the package is missing.
 */
package com.branetix.extrasms.viewmodel;

import android.content.pm.PackageInfo;
import android.view.View;

import com.branetix.extrasms.R;
import com.branetix.extrasms.bean.Constants;
import com.branetix.extrasms.utils.CacheDirHelper;

import io.galvafen.viewmodel.widget.TextViewModel;

import java.io.File;

/**
 * The update package that AppUpdateManager downloaded (Constants.NEW_VERSION_FILE_NAME in the
 * cache folder): its package name, version name and version code, read from the archive itself.
 */
public class PackageInfoViewModel extends TextViewModel {

    @Override
    public void onViewAttached(View view) {
        File apk = new File(CacheDirHelper.getCacheDirectory(getContext()), Constants.NEW_VERSION_FILE_NAME);
        // getPackageArchiveInfo gives null when the file is absent or isn't a readable package,
        // and that selects the apk_missing text.
        PackageInfo info = getContext().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        setText(info == null ? getStrings(R.string.apk_missing)
                : getResources().getString(R.string.apk_info, info.packageName, info.versionName, info.versionCode));
    }
}
