/*
 * Binds a PurchaseItemViewModel to a product detail layout. Pay time, introduction, name and
 * formatted total fee go to text views, an ornament value drives an image and its visibility, and
 * a hasCodes flag shows a clickable view that calls showCodes. Setters and observable callbacks
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and reruns just the blocks whose mask they hit. It re-registers each observable in its slot
 * on that pass, so observation follows whichever product is bound at the time.
 */
package com.branetix.extrasms.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branetix.extrasms.R;

import io.galvafen.library.core.image.PhotoLoader;

public class ProductDetailBinding extends ProductDetailBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that have ids but no binding expressions, placed in fixed slots 7 and 8 of the
     * bindings array; slots 0 to 6 come from views tagged for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_cover, 7);
        sViewsWithIds.put(R.id.include_recycler, 8);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Its visibility follows hasCodes and a click on it calls showCodes on the bound product.
     */
    @NonNull
    private final android.widget.TextView priceView;
    /**
     * Shows the ornament image, and is hidden when Strings.isNotEmpty rejects the ornament value.
     */
    @NonNull
    private final android.widget.ImageView coverView;
    /**
     * Created on the first bind that has a product and reused afterwards; each pass only replaces
     * the product it holds.
     */
    private com.branetix.extrasms.databinding.ProductDetailBinding.ProductClickListener clickListener;

    /**
     * Only variable id 3 is handled, and its value is cast to PurchaseItemViewModel, so a value of
     * another type throws ClassCastException. Any other id returns false so the caller knows it
     * was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {

            setProduct((com.branetix.extrasms.account.PurchaseItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the product in observed slot 5 before storing it, so notifications from the
     * product itself also mark bit 0x20. Setting 0x20 here makes the next pass reread every
     * product field, because every block mask includes 0x20. With a null product every read stays
     * null or false, so texts are cleared and both views are passed false for visibility.
     */
    public void setProduct(@Nullable com.branetix.extrasms.account.PurchaseItemViewModel Product) {
        updateRegistration(5, Product);
        this.product = Product;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        // Notifies this binding's own property listeners under id 3, the same id setVariable
        // accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * mapBindings collects 9 views from root, the ones listed in sViewsWithIds and the tagged
     * ones, and the private constructor unpacks that array.
     */
    public ProductDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The array order is fixed by mapBindings: slots 8, 7, 6, 3, 5 and 1 go to the base
     * constructor, while 0, 2 and 4 are kept here. The 7 is the count of observed slots, 0 through
     * 6, that onFieldChange dispatches on.
     */
    private ProductDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each mapped view's tag is cleared after lookup; the root then gets this binding as its
        // tag through setRootTag.
        this.rootLayout.setTag(null);
        this.priceView = (android.widget.TextView) bindings[2];
        this.priceView.setTag(null);
        this.coverView = (android.widget.ImageView) bindings[4];
        this.coverView.setTag(null);
        this.introductionText.setTag(null);
        this.productNameText.setTag(null);
        this.totalFeeText.setTag(null);
        this.payTimeText.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first executeBindings pass writes every view, even before a
        // product is set.
        invalidateAll();
    }

    /**
     * Assigns 0x80 instead of OR-ing it in. Pending field bits can be dropped because 0x80 alone
     * is part of every mask and selects every block.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is still set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slots follow the updateRegistration calls in executeBindings: 0 payTime, 1 introduction, 2
     * ornament, 3 productName, 4 hasCodes, 5 the product and 6 totalFee. Slot n sets bit 1<<n, and
     * returning true asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onNameChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onSubtitleChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onImageUrlChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onDescriptionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onVisibleChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onProductChanged((com.branetix.extrasms.account.PurchaseItemViewModel) object, fieldId);
            case 6:
                return onPriceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the bit; a change reported under any other property id returns false
     * and leaves the flags unchanged. Every slot handler below follows the same rule.
     */
    private boolean onNameChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 1, which executeBindings fills with product.introduction.
     */
    private boolean onSubtitleChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 2, product.ornament, which feeds both the image and its visibility.
     */
    private boolean onImageUrlChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 3, product.productName.
     */
    private boolean onDescriptionChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 4, product.hasCodes, which controls priceView visibility.
     */
    private boolean onVisibleChanged(android.databinding.ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    /**
     * A change signaled by the product itself sets 0x20, which is part of every block mask, so all
     * product fields are reread.
     */
    private boolean onProductChanged(com.branetix.extrasms.account.PurchaseItemViewModel object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles slot 6, product.totalFee, whose bit 0x40 only appears in the fee mask 0xe0.
     */
    private boolean onPriceChanged(android.databinding.ObservableField<java.lang.String> object, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so changes arriving during this pass set fresh
     * bits and trigger another pass instead of being lost. All reads happen first, then each view
     * write runs under the same mask as its read. For example, a payTime change leaves only 0x1
     * set: 0x1 & 0xa1 is nonzero, so payTime is reread and payTimeText updated, while 0x1 & 0xa2
     * is zero, so introductionText is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.branetix.extrasms.databinding.ProductDetailBinding.ProductClickListener productViewClickListener = null;
        java.lang.String productPayTimeGet = null;
        android.databinding.ObservableField<java.lang.String> productProductName = null;
        boolean productHasCodesGet = false;
        java.lang.String productProductNameGet = null;
        com.branetix.extrasms.account.PurchaseItemViewModel product = this.product;
        java.lang.String productIntroductionGet = null;
        java.lang.String androidViewViewResourcesPriceTotalFeeGet = null;
        android.databinding.ObservableField<java.lang.String> productIntroduction = null;
        android.databinding.ObservableField<java.lang.String> productPayTime = null;
        java.lang.String productOrnamentGet = null;
        android.databinding.ObservableField<java.lang.String> productTotalFee = null;
        java.lang.String productTotalFeeGet = null;
        android.databinding.ObservableField<java.lang.String> productOrnament = null;
        boolean productOrnamentStringUtilityStringsIsNotEmptyProductOrnamentGetJavaLangString = false;
        android.databinding.ObservableBoolean productHasCodes = null;

        // Skips every read when no bit from 0x1 to 0x80 is set.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xa1L) != 0) {

                    if (product != null) {
                        // read product.payTime
                        productPayTime = product.payTime;
                    }
                    // Re-registers slot 0 with the current payTime observable, or null when there
                    // is no product, so later changes to it set bit 0x1.
                    updateRegistration(0, productPayTime);


                    if (productPayTime != null) {
                        // read product.payTime.get()
                        productPayTimeGet = productPayTime.get();
                    }
            }
            if ((dirtyFlags & 0xa0L) != 0) {



                    // Reuses one listener object; setValue stores the product and returns the
                    // listener. Without a product, productViewClickListener stays null and the
                    // click handler is removed below.
                    if (product != null) {
                        // read product.showCodes(view)
                        productViewClickListener = (((clickListener == null) ? (clickListener = new com.branetix.extrasms.databinding.ProductDetailBinding.ProductClickListener()) : clickListener).setValue(product));
                    }
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (product != null) {
                        // read product.introduction
                        productIntroduction = product.introduction;
                    }
                    updateRegistration(1, productIntroduction);


                    if (productIntroduction != null) {
                        // read product.introduction.get()
                        productIntroductionGet = productIntroduction.get();
                    }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (product != null) {
                        // read product.ornament
                        productOrnament = product.ornament;
                    }
                    // Slot 2 tracks the ornament observable; its value is used both as the image
                    // URL and for the visibility test.
                    updateRegistration(2, productOrnament);


                    if (productOrnament != null) {
                        // read product.ornament.get()
                        productOrnamentGet = productOrnament.get();
                    }


                    // read io.galvafen.utils.util.Strings.isNotEmpty(product.ornament.get())
                    productOrnamentStringUtilityStringsIsNotEmptyProductOrnamentGetJavaLangString = io.galvafen.utils.util.Strings.isNotEmpty(productOrnamentGet);
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (product != null) {
                        // read product.productName
                        productProductName = product.productName;
                    }
                    updateRegistration(3, productProductName);


                    if (productProductName != null) {
                        // read product.productName.get()
                        productProductNameGet = productProductName.get();
                    }
            }
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (product != null) {
                        // read product.hasCodes
                        productHasCodes = product.hasCodes;
                    }
                    updateRegistration(4, productHasCodes);


                    if (productHasCodes != null) {
                        // read product.hasCodes.get()
                        productHasCodesGet = productHasCodes.get();
                    }
            }
            // Runs on a totalFee change (0x40) as well as on a product or full rebind. The fee is
            // formatted through the R.string.price resource of totalFeeText, and a null fee is
            // still passed in as the format argument.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (product != null) {
                        // read product.totalFee
                        productTotalFee = product.totalFee;
                    }
                    updateRegistration(6, productTotalFee);


                    if (productTotalFee != null) {
                        // read product.totalFee.get()
                        productTotalFeeGet = productTotalFee.get();
                    }


                    // read @string/price formatted with product.totalFee.get()
                    androidViewViewResourcesPriceTotalFeeGet = this.totalFeeText.getResources().getString(R.string.price, productTotalFeeGet);
            }
        }
        // The visibility flag defaults to false, so priceView gets false when there is no product
        // or no hasCodes observable.
        if ((dirtyFlags & 0xb0L) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.priceView, productHasCodesGet);
        }
        // A null listener here clears any click handler left from an earlier product.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.priceView.setOnClickListener(productViewClickListener);
        }
        // Visibility and image load both use the ornament value read above. An empty value hides
        // coverView but is still passed to the image adapter, together with a transparent color
        // drawable.
        if ((dirtyFlags & 0xa4L) != 0) {
            io.galvafen.library.ui.bindingadapter.base.ViewBindingAdapter.onBindVisible(this.coverView, productOrnamentStringUtilityStringsIsNotEmptyProductOrnamentGetJavaLangString);
            io.galvafen.library.ui.bindingadapter.imageView.ImageBindingAdapter.onBindImageUrl(this.coverView, productOrnamentGet, android.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(coverView, R.color.transparent)), (Float) null, (PhotoLoader.GlideTargetListener) null);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introductionText, productIntroductionGet);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.productNameText, productProductNameGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalFeeText, androidViewViewResourcesPriceTotalFeeGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payTimeText, productPayTimeGet);
        }
    }

    // one bit per observed field (0x1-0x40), 0x80 requests a full rebind
    private  long dirtyFlags = 0xffffffffffffffffL;
/**
 * Holds the last product given to setValue, and onClick calls showCodes on it with the clicked
 * view. It is only attached while that product is non-null, because setValue returns null
 * otherwise.
 */
public static class ProductClickListener implements android.view.View.OnClickListener{
    private com.branetix.extrasms.account.PurchaseItemViewModel value;
    public ProductClickListener setValue(com.branetix.extrasms.account.PurchaseItemViewModel value) {
        this.value = value;
        // Returning null for a null product lets the caller pass the result straight to
        // setOnClickListener and clear it.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.showCodes(arg0); 
    }
}
}
