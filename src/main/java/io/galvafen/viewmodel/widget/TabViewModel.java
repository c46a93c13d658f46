package io.galvafen.viewmodel.widget;

import android.support.design.widget.TabLayout;

import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.library.viewmodel.view.ViewInterface;
import io.galvafen.viewmodel.databinding.TabLayoutBaseBinding;

/**
 * Functions：底部（顶部）TabLayout主UI
 */

public abstract class TabViewModel<T extends ViewInterface<TabLayoutBaseBinding>> extends BaseViewModel<T> implements TabLayout.OnTabSelectedListener {

}
