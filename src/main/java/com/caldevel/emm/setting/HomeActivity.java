package com.caldevel.emm.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The agent's launcher entry: shows its home screen, {@link HomeFragment}.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; replacing it again
        // would add a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, HomeFragment.newInstance())
                    .commit();
        }
    }
}
