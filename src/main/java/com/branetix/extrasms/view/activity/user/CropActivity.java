/*
 * Hosts an ImageCropViewModel for one image path that travels through the launching intent:
 * createCropIntent stores the path under the "data" key, and buildCropModel reads it back when
 * createViewModel runs, before onViewAttached forwards the model to bindCropModel.
 */
package com.branetix.extrasms.view.activity.user;

import android.content.Context;
import android.content.Intent;

import com.branetix.extrasms.viewmodel.ImageCropViewModel;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.ViewModelActivity;

public class CropActivity extends ViewModelActivity {
    @Override
    public BaseViewModel createViewModel() {
        return buildCropModel();
    }

    @Override
    public void onViewAttached(BaseViewModel viewModel) {
        bindCropModel((ImageCropViewModel) viewModel);
    }

    public static Intent createCropIntent(Context context,String filePath){
        Intent intent = new Intent(context,CropActivity.class);
        intent.putExtra("data",filePath);
        return intent;
    }

    public ImageCropViewModel buildCropModel() {
        // If the activity was started without the "data" extra, getStringExtra yields null and the
        // model receives null.
        return new ImageCropViewModel(getIntent().getStringExtra("data"));
    }

    public void bindCropModel(ImageCropViewModel viewModel) {
    }
}
