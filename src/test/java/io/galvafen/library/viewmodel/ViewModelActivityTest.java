/*
 * Hosts a RecyclerViewModel in a ViewModelActivity under Robolectric. ListModel appends a word to
 * calls for each hook it receives, and HostActivity adds "host " from its own onViewAttached.
 * Together they give one string that records the order of every callback from create to destroy.
 * The first test also checks that a stream bound with RxVMLifecycle.bindViewModel completes when
 * the model is destroyed. The second test adds TextItemViewModel rows to the model's adapter and
 * idles the main looper. It then checks that each row appears as a TextView in the RecyclerView
 * and that a row's view holds the adapter.
 */
package io.galvafen.library.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.galvafen.library.AppManager;
import io.galvafen.library.BaseApp;
import io.galvafen.library.databinding.IncludeRecyclerBinding;
import io.galvafen.library.rx.RxVMLifecycle;
import io.galvafen.library.viewmodel.view.AdapterInterface;
import io.galvafen.viewmodel.widget.TextItemViewModel;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/** A view model hosted by a ViewModelActivity: its lifecycle, and a list's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ViewModelActivityTest {

    /** A list view model that records the calls it gets. */
    public static class ListModel extends RecyclerViewModel<BaseViewModel, ViewDataBinding> {
        /**
         * The test compares the whole content, so each hook appends one word followed by a space,
         * except destroy, which is expected last.
         */
        final StringBuilder calls = new StringBuilder();

        public ListModel(Context context) {
            super(context);
        }

        @Override
        public void onAttach() {
            calls.append("attach ");
        }

        @Override
        public void onViewAttached(View view) {
            // Appends "wrong-view " when the view passed in is not the model's root view, so the
            // order assertion also catches a mismatched view.
            calls.append(view == getRootView() ? "view " : "wrong-view ");
        }

        @Override
        public void onResume() {
            calls.append("resume ");
        }

        @Override
        public void onPause() {
            calls.append("pause ");
        }

        @Override
        public void onStop() {
            calls.append("stop ");
        }

        @Override
        public void onDestroy() {
            calls.append("destroy");
            super.onDestroy();
        }
    }

    public static class HostActivity extends ViewModelActivity<IncludeRecyclerBinding, ListModel> {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it applies to the views created
            // during that call.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public ListModel createViewModel() {
            return new ListModel(this);
        }

        @Override
        public void onViewAttached(ListModel viewModel) {
            // "host " is expected right after "view ", so the host's hook must run after the
            // model's onViewAttached.
            viewModel.calls.append("host ");
        }
    }

    private static TextItemViewModel row(String text) {
        return new TextItemViewModel.Builder().setText(text).build();
    }

    @Test
    public void hostForwardsLifecycleAndEndsBoundStreams() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        ListModel model = controller.get().getViewModel();
        assertSame(controller.get(), AppManager.currentActivity());
        assertSame(controller.get(), model.getContext());
        assertSame(model, controller.get().getBinding().getData());
        // Observable.never neither emits nor completes by itself, so completion can only come from
        // the lifecycle binding ending it.
        TestObserver<Object> stream = Observable.never().compose(RxVMLifecycle.bindViewModel(model)).test();

        // setup already ran create, start and resume; this drives the rest of the lifecycle in
        // order.
        controller.pause().stop().destroy();

        assertEquals("attach view host resume pause stop destroy", model.calls.toString());
        stream.assertComplete();
        // After destroy the activity is expected to be off AppManager's stack, so it can no longer
        // be the current one.
        assertNotSame(controller.get(), AppManager.currentActivity());
    }

    @Test
    public void listShowsItsItemsAsRowsAndFollowsChanges() {
        ListModel model = Robolectric.buildActivity(HostActivity.class).setup().get().getViewModel();
        TextItemViewModel first = row("甲");
        model.getAdapter().add(first);
        // Adding to the adapter does not redraw the list. notifyDataSetChanged requests a layout,
        // and idle runs it on the main looper before the rows are read.
        model.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = model.getRecyclerView();
        assertEquals(1, list.getChildCount());
        assertEquals("甲", ((TextView) list.getChildAt(0)).getText().toString());
        // The row's view is expected to implement AdapterInterface and to hold the adapter that
        // bound it.
        assertSame(model.getAdapter(), ((AdapterInterface) first.getView()).getAdapter());

        model.getAdapter().add(row("乙"));
        // Position 1 is the new row's index, after "甲" at 0.
        model.getAdapter().notifyItemInserted(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertEquals("乙", ((TextView) list.getChildAt(1)).getText().toString());
        // The first row is expected to stay attached through the insert of the second.
        assertTrue(first.isAttach());
    }
}
