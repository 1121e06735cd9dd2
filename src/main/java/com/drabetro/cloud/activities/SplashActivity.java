/*
 * Entry screen whose whole job is hosting the home fragment in home_container.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.rongjun.code.RongJunCodeHomeFragment;

/**
 * Launcher and restart target: shows the home fragment in its container.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs only on first creation. After a rotation or a process restore, the fragment manager
        // brings the fragment back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new RongJunCodeHomeFragment())
                    .commit();
        }
    }
}
