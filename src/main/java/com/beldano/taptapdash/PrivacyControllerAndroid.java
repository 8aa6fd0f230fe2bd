/*
 * Keeps the player's ad-identification consent and applies it to ad requests. prepare sets the
 * initial value from the GDPR helper and must run before the other methods, which read context and
 * identification_allowed. onAppLaunch writes the value into an ad SDK's metadata, and
 * registerAdMobRequestExtras marks requests as non-personalized when it is false. After the game
 * loads, the consent dialog either exits the app or updates the flag and requests the launch
 * full-screen ad.
 */
package com.beldano.taptapdash;

import android.os.Bundle;

import com.ixvotec.policy.gdpr.GDPRController;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.rendalor.taptaprunner.CheetahSDKController;
import com.rendalor.taptaprunner.Mate;
import com.rendalor.taptaprunner.PrivacyController;
import com.unity3d.ads.metadata.MetaData;

public class PrivacyControllerAndroid  extends PrivacyController
{
	public AndroidLauncher context;

	public void prepare(AndroidLauncher context)
	{
		instance = this;

		this.context = context;
		GDPRController.setDebug(false);

		/* The following 3 methods for gdpr handling */
		country_in_eu = GDPRController.checkIsGDPREnforcedCountry(context);
		// Outside the EU identification is allowed; inside it, only when both the policy-update
		// and stay-informed agreements are recorded.
		identification_allowed = false;
		if ( country_in_eu )
		{
			if (GDPRController.checkIfGDPRAgreedPolicyUpdates(context))
			{
				if(!GDPRController.checkIfGDPRAgreedAdStayInformed(context)) identification_allowed = false;
				else identification_allowed = true;
			}
		}else
		{
			identification_allowed = true;
		}
	}

	@Override
	public void onAppLaunch()
	{
		MetaData ironSourceMetaData = new MetaData(context);
		ironSourceMetaData.set("gdpr.consent", identification_allowed);
		ironSourceMetaData.commit();
	}

	public void registerAdMobRequestExtras(AdRequest.Builder builder, String zoneId)
	{
		if (!identification_allowed)
		{
			Bundle extras = new Bundle();
			// The AdMob "npa" extra set to "1" requests non-personalized ads.
			extras.putString("npa", "1");
			builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
		}
	}

	@Override
	public void onGameLoaded()
	{
		showGDRPView();
	}

	public void showGDRPView()
	{
		/* The following 2 methods for gdpr display */
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				GDPRController.showGDPRDialog(context, new GDPRController.IAgreeListener()
				{
					@Override
					public void onGDPRAgreed(boolean ads_enabled)
					{
						//Exit when user disagree.
						if(!ads_enabled)
						{
							context.exit();
						}else
						{
							//User continue game after agreed policy, you can preload ads here.
							gdprAgreed = true;
							identification_allowed = GDPRController.checkIfGDPRAgreedAdStayInformed(context);
							// Passing true opens the launch-ad gate in the ad controller.
							CheetahSDKController.instance.tryFullScreenAd(true);
						}
					}
				});
			}
		});
	}

	@Override
	public void onBtnDontCollectYes()
	{
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Revokes the stay-informed agreement before restarting the app.
				GDPRController.setGDPRAgreedAdStayInformed(context, false);
				AndroidLauncher.doRestart(context);
			}
		});
	}

	@Override
	public void onBtnDeleteMyData()
	{
		Mate.openURL("http://www.cmcm.com/en-us/opt-out/index.html?pkg=com.beldano.taptapdash");
	}
}
