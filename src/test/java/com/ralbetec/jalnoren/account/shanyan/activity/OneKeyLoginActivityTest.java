package com.ralbetec.jalnoren.account.shanyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener;
import com.ralbetec.jalnoren.account.shanyan.R;
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {
    @Test
    public void loginNeedsAgreementThenReportsCarrierFailure() throws Exception {
        AccountTestEnv.start();
        List<String> events = new ArrayList<>();
        ShanyanLoginCallback.INSTANCE.setLinstener(new IShanyanLoginListener() {
            @Override public void succeed(String token) { events.add("succeed " + token); }
            @Override public void fail(String msg) { events.add("fail " + msg); }
            @Override public void error(String msg) { events.add("error " + msg); }
            @Override public void swith() { events.add("switch"); }
            @Override public void cancel() { events.add("cancel"); }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneKeyLoginActivity.class)
                .putExtra("info", "{\"number\":\"138****0000\",\"telecom\":\"CMCC\",\"protocolName\":\"中国移动认证服务条款\",\"protocolUrl\":\"http://127.0.0.1/p\"}");
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // onStart's delayed agreement guide
        assertEquals("138****0000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        activity.findViewById(R.id.tv_login).performClick();
        assertTrue(events.isEmpty());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.rl_agree).performClick();
        activity.findViewById(R.id.tv_login).performClick();
        AccountTestEnv.await(activity::isFinishing);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("fail"));
        assertTrue(activity.isFinishing());
    }
}
