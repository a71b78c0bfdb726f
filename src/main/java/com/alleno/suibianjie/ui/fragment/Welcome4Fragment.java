package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.global.Constants;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.util.SPUtils;

/**
 * The last welcome page: its button leaves the guide for the main page.
 */
public class Welcome4Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_fragment4, container, false);
        view.findViewById(R.id.btn_welcome_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counting this run means the splash page skips the guide from now on.
                int runCount = SPUtils.getIntValue(getActivity(), Constants.RunCount);
                SPUtils.putIntValue(getActivity(), Constants.RunCount, runCount + 1);
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
        return view;
    }
}
