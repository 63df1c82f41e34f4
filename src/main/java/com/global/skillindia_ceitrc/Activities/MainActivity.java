/*
 * Opens the notices screen as the root content and keeps the latest activity in a static context,
 * which checkconnection needs, so that method works only after some onCreate has run.
 */
package com.global.skillindia_ceitrc.Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.global.skillindia_ceitrc.Fragments.BlogFragment;

//The start: shows the notices screen
public class MainActivity extends FragmentActivity {

    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BlogFragment()).commit();
        }
    }

    //True when the active network is connected
    public static boolean checkconnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
