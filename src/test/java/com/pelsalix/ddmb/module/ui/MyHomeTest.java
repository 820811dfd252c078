package com.pelsalix.ddmb.module.ui;

import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.module.homes.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {

    @Test
    public void theMyTabShowsTheSignedInUser() throws Exception {
        SignedIn.signIn();
        MainActivity main = SignedIn.openMain();
        final HomeFragment home = main.findFgByClazz(HomeFragment.class);

        main.getRootBottomLl().getChildAt(4).performClick();
        final TextView name = (TextView) home.getPager(MyHomePager.class).getRootView().findViewById(R.id.tv_name);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return home.getCurrentItem() == 4 && "张三".equals(name.getText().toString());
            }
        });

        assertEquals(4, home.getCurrentItem());
        assertEquals("张三", name.getText().toString());
    }
}
