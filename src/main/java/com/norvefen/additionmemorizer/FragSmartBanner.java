/*
 * Shows or hides one inflated view and passes store results to the host activity through
 * BannerListener. pause and stop only hide the view, and resume only shows it. start also checks
 * ownership, so calling it each time a screen opens reports a restored unlock again.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import billing.StoreBilling;

/**
 * The banner under the practice screens that offers the unlock of sounds, vibration and speech.
 * Its button asks the store to buy; start() asks the store for owned purchases.
 */
public class FragSmartBanner extends Fragment {

    public interface BannerListener {
        void onPurchaseComplete();

        void onPurchaseRestored();
    }

    BannerListener listener;
    View bannerView;

    public void pause() {
        bannerView.setVisibility(View.GONE);
    }

    public void resume() {
        bannerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the banner and reports an unlock the store already owns.
     */
    public void start() {
        // start, pause and resume use bannerView, so they must run after onCreateView. The
        // listener must also be set; a host that is not a BannerListener leaves it null.
        resume();
        if (StoreBilling.isOwned()) {
            listener.onPurchaseRestored();
        }
    }

    public void stop() {
        pause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof BannerListener)
            listener = (BannerListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        bannerView = inflater.inflate(R.layout.fragment_smart_banner, container, false);
        bannerView.findViewById(R.id.btnUnlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a true result from purchase reports completion; on false the banner stays
                // as it is.
                if (StoreBilling.purchase()) {
                    listener.onPurchaseComplete();
                }
            }
        });
        return bannerView;
    }
}
