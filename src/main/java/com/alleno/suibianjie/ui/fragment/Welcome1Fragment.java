/*
 * Inflates a fixed welcome page layout with no logic; passing false for attachToRoot lets the
 * fragment system add the returned view to the container itself.
 */
package com.alleno.suibianjie.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.R;

public class Welcome1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_fragment1, container,false);
    }
}
