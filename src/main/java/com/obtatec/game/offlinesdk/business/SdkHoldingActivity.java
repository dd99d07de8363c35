/*
 * Hosts one fragment chosen by name in the intent. onCreate builds it through FragmentFactory,
 * hands it the intent's argument bundle, and adds it to the layout's fragment container with its
 * name as the tag. If no fragment can be built, the activity logs the name and finishes. Results
 * for request code 2 are passed on to a hosted customer service fragment.
 */
package com.obtatec.game.offlinesdk.business;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceFragment;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;

public class SdkHoldingActivity extends DialogThemeBaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with non-null data is forwarded. The tag lookup and the cast assume
        // the hosted fragment was added under the customer service tag and is a
        // CustomerServiceFragment.
        if (requestCode == 2 && data != null) {
            final Fragment customerServiceFragment =
                    getFragmentManager().findFragmentByTag(
                            "com.obtatec.pay.ic.CUSTOMER_SERVICE");
            ((CustomerServiceFragment) customerServiceFragment).onActivityResult(requestCode,
                    resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.holdingActivity);
        String fragmentName = getFragmentName();
        Fragment fragment = FragmentFactory.createFragment(fragmentName);
        if (fragment == null) {
            Logger.log("SdkHoldingActivity", "create fragment err = " + fragmentName);
            finish();
            // Returning right after finish() keeps the rest of onCreate from calling setArguments
            // on a null fragment.
            return;
        }

        fragment.setArguments(getFragmentArgs());
        getFragmentManager().beginTransaction().add(ResourceIds.Id.fragmentContainer, fragment, fragmentName).commit();
    }

    private String getFragmentName() {
        return getIntent() == null ? "" : getIntent().getStringExtra("fragmentName");
    }

    private Bundle getFragmentArgs() {
        return getIntent() == null ? new Bundle() : getIntent().getBundleExtra("fragmentArgs");
    }
}
