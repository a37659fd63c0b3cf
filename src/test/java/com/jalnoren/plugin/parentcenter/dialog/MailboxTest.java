/*
 * Seeds the mail file with one unread web mail, opens the mailbox from the parent center, and
 * follows a click on that mail through to the web page activity. The dialog reads its list from
 * ParentsMailFile, so the mail must be saved before the center is built. The read flag is checked
 * afterwards in the same file, so the click must both start the page and write the mail back as
 * read.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.MailBean;
import com.jalnoren.plugin.parentcenter.file.ParentsMailFile;
import com.jalnoren.plugin.parentcenter.manager.FifoDialogManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The parents' mailbox from the home screen: unread count, and a web mail opens its link in the
 * parent center's web page and is then kept as read.
 */
@RunWith(RobolectricTestRunner.class)
public class MailboxTest {

    @Test
    public void opensAWebMailAndMarksItRead() {
        // Clearing the current dialog of the FIFO manager means a dialog left by another test does
        // not stand in front of the mailbox.
        FifoDialogManager.INSTANCE.clearCurrentDialog();
        MailBean mail = new MailBean();
        mail.setId("m1");
        // Open type "2" is the web kind, whose link opens in WebViewActivity.
        mail.setOpen_type("2");
        mail.setTitle("新功能上线");
        mail.setLink("http://127.0.0.1:9/mail.html");
        List<MailBean> mails = new ArrayList<>();
        mails.add(mail);
        ParentsMailFile.INSTANCE.saveParentsMails(mails);

        ParentCenterActivity center = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        center.findViewById(R.id.pc_mail).performClick();
        ParentsMailDialog box = (ParentsMailDialog) ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        // The count shows 1 because the single saved mail is not yet read.
        assertEquals("1", ((TextView) box.findViewById(R.id.tv_mail_num)).getText().toString());
        RecyclerView list = box.findViewById(R.id.recy_mail);
        // A layout pass is needed before getChildAt, because the RecyclerView creates its rows
        // only during layout.
        list.measure(0, 0);
        list.layout(0, 0, 800, 600);
        assertEquals("新功能上线", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText().toString());

        list.getChildAt(0).performClick();
        // Posted work runs first, so the page start is recorded before it is read from the
        // center's shadow.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/mail.html", next.getStringExtra(WebViewActivity.EXTRA_URL));
        assertFalse(box.isShowing());
        // The mail is read back from the file, not from the bean in memory, so the dialog must
        // have saved it as read.
        assertTrue(ParentsMailFile.INSTANCE.getParentsMails().get(0).isHaveRead());
    }
}
