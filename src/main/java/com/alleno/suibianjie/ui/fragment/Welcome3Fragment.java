/*
 * Supplies the third welcome page's view from a fixed layout, with no state or listeners.
 */
package com.alleno.suibianjie.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.R;

/**
 * A static welcome page that only inflates its layout.
 */
public class Welcome3Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_welcome_fragment3, container, false);
    }
}
