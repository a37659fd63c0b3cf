/*
 * Builds a minimal BaseDialog with a plain BasePresenter and checks that the first show attaches
 * the dialog to its presenter.
 */
package com.jalnoren.plugin.parentcenter.base;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.plugin.parentcenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parent center's presenter dialog. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    /**
     * Reuses an existing layout and leaves initView empty, so only BaseDialog's own presenter
     * handling is tested.
     */
    static class PresenterDialog extends BaseDialog<Object, BasePresenter<Object>> {
        PresenterDialog(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_course_card;
        }

        @Override
        public BasePresenter<Object> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public void initView() {
        }
    }

    @Test
    public void theFirstShowAttachesThePresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PresenterDialog dialog = new PresenterDialog(activity);
        dialog.show();
        // The presenter is attached during show, not in the constructor.
        assertSame(dialog, dialog.getPresenter().getAttachedView());
    }
}
