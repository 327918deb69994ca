package com.rendalia.ime.skin.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.ime.skin.R;

import unnamed.OnFragmentListener;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SkinManager;

public class GuideFailedFragment extends Fragment {
    final static Logger logger = LoggerFactory.createLogger("GuideActivity");

    private static final String ARG_DOWNLOAD_MODE = "download_mode";
    private Boolean downloadMode;
    private OnFragmentListener listener;

    public static GuideFailedFragment newInstance(Boolean downloadModeSetting) {
        GuideFailedFragment fragment = new GuideFailedFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_DOWNLOAD_MODE, downloadModeSetting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnFragmentListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        listener = (OnFragmentListener)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadMode = getArguments().getBoolean(ARG_DOWNLOAD_MODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Typeface fontTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaRegular.ttf");
        final View rootView = inflater.inflate(R.layout.fragment_guide_failed, container, false);

        Button updateView = (Button)rootView.findViewById(R.id.update_button);
        TextView guideFailedTextView = (TextView)rootView.findViewById(R.id.guide_failed_text);
        TextView tipView = (TextView)rootView.findViewById(R.id.guide_failed_tip_text);

        guideFailedTextView.setTypeface(fontTypeface);
        tipView.setTypeface(fontTypeface);
        tipView.setText(getActivity().getResources().getString(R.string.guide_failed_tip_text_main)+ SkinManager.getInstance().getActiveAppLabel());

        if (downloadMode) {
            updateView.setText(getActivity().getResources().getString(R.string.guide_failed_down_button_text));
            tipView.setText(getActivity().getResources().getString(R.string.guide_failed_tip_text_download_main_before)
                    + " "+ SkinManager.getInstance().getActiveAppLabel()+" "+getActivity().getResources().getString(R.string.guide_failed_tip_text_download_main_after));
        }

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkinManager.getInstance().openSkinStore();
            }
        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
