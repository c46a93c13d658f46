package com.branetix.extrasms.viewmodel.list;

import com.branetix.extrasms.databinding.AvatarListBinding;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;

/**
 * The variable type of AvatarListBinding, a binding base that no layout or screen uses: no member
 * of it is called anywhere, so it declares none.
 */
public abstract class AvatarListViewModel extends BaseViewModel<ViewInterface<AvatarListBinding>> {
}
