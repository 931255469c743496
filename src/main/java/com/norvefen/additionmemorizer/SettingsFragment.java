/*
 * Shows the speech checkbox and keeps it in step with the stored AppSettings flag. settings is
 * created in onCreate and the box is bound in onViewCreated. onViewStateRestored then overwrites
 * the box's restored state from storage. A user click stores the new value and, when checking,
 * asks ActivityMain to run its speech check. The activity answers through setSpeechChecked, which
 * changes only the box.
 */
package com.norvefen.additionmemorizer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import app.res.AppSettings;

/**
 * The settings screen of ActivityMain: one checkbox for speech. While it shows, ActivityMain
 * reports -1 from getCurrentFrag, so a failed TTS check only clears the box.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    CheckBox speechBox;
    AppSettings settings;

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        // Created in onCreate, before any view callback, so onViewStateRestored and onClick can
        // always read it.
        settings = new AppSettings(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle b) {
        return inflater.inflate(R.layout.fragment_settings,
                container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle b){
        super.onViewCreated(v, b);

        speechBox = v.findViewById(R.id.cbSpeech);
        // A click listener, not a checked-change one, so setSpeechChecked does not start a check.
        speechBox.setOnClickListener(this);
    }

    /**
     * Runs after the box has restored its own state, so the stored setting wins; a failed check
     * may have turned it off while the screen was away.
     */
    @Override
    public void onViewStateRestored(Bundle b){
        super.onViewStateRestored(b);
        speechBox.setChecked(settings.isSpeechSettingOn());
    }

    /**
     * Sets the box only; the stored setting is left to the caller.
     */
    public void setSpeechChecked(boolean checked){
        speechBox.setChecked(checked);
    }

    /**
     * Checking stores the setting and runs the TTS check, which turns it off again if speech
     * cannot run. Unchecking only stores it.
     */
    public void onClick(View v){
        // The click listener runs after the box has toggled, so isChecked already gives the value
        // the user just chose.
        if (speechBox.isChecked()) {
            settings.setSpeechEnabled(true);
            ((ActivityMain)getActivity()).checkSpeech();
        } else {
            settings.setSpeechEnabled(false);
        }
    }
}
