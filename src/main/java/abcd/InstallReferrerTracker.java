package abcd;

import android.app.Application;
import android.os.DeadObjectException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.raldavio.api.Market;
import com.raldavio.api.MarketReferrer;

public class InstallReferrerTracker
{
	public static void trackInstallReferrer()
	{
		if (ApiProvider.getInstance().isMainProcess())
		{
			try
			{
				Application app = AppRuntime.getApplication();

				String installer = app.getPackageManager().getInstallerPackageName(app.getPackageName());
				// Only Play Store installs query the referrer API. Any other installer, including
				// none, is reported by its package name.
				if ("com.android.vending".equals(installer))
				{
					// Use install referrer API

					InstallReferrerClient referrerClient;

					referrerClient = InstallReferrerClient.newBuilder(app).build();
					// The result arrives later in InstallReferrerListener, which gets the client
					// so it can read and close it.
					referrerClient.startConnection(new InstallReferrerListener(referrerClient));
				}
				else
				{
					/* This is not a Play Store install, therefore it comes from somewhere else.
					 * We will use the installer package as our best guess to where it came from. */
					trackInstallerPackage();
				}
			}
			catch (NoClassDefFoundError ex)
			{
				// If the install referrer library is not found, use the installer package name

				Logger.warn("InstallReferrer", "Class not found", ex);

				trackInstallerPackage();
			}
			catch (Throwable throwable)
			{
				// Any other failure is logged, and no install is tracked.
				Logger.error("Runtime Error", throwable);
			}
		}
	}

	private static void trackInstallerPackage()
	{
		// The install is stamped one millisecond before now. For example, now 10000 gives 9999.
		ActionDispatcher.onMarketInstall(ActionDispatcher.now() - 1L, new Market(AppRuntime.getApplication().getPackageManager().getInstallerPackageName(AppRuntime.getApplication().getPackageName())));
	}

	public static final class InstallReferrerListener
		implements InstallReferrerStateListener
	{
		final InstallReferrerClient referrerClient;

		public InstallReferrerListener(InstallReferrerClient referrerClient)
		{
			this.referrerClient = referrerClient;
		}

		/**
		 * A disconnect is ignored and no reconnection is attempted.
		 */
		@Override
		public void onInstallReferrerServiceDisconnected()
		{
		}

		@Override
		public void onInstallReferrerSetupFinished(int i)
		{
			try
			{
				// Only setup codes 0 and 2 report anything. Every other code leaves the install
				// untracked.
				switch (i)
				{
					// feature not supported
					case 2:
					{
						InstallReferrerTracker.reportInstaller();
						break;
					}

					// if OK
					case 0:
					{
						// Connection established

						ReferrerDetails response = referrerClient.getInstallReferrer();
						String referrerUrl = response.getInstallReferrer();
						// The API gives seconds. For example, 1500 s becomes 1500000 ms.
						long referrerClick = response.getReferrerClickTimestampSeconds() * 1000L;
						long referrerInstall = response.getInstallBeginTimestampSeconds() * 1000L;
						referrerClient.endConnection();

						long now = ActionDispatcher.now();

						// Determine if install begin timestamp is reliable
						boolean validBegin = referrerInstall != 0L && referrerInstall < now;
						// Determine if click timestamp is reliable
						boolean validClick = referrerClick != 0L && referrerClick < now;

						// Every branch below keeps referrerTime strictly before installTime.
						long referrerTime;
						long installTime;

						if (validBegin && validClick)
						{
							// Both times are reliable, use most accurate as the time reference

							referrerTime = referrerClick;
							// Equal or reversed times are split by one millisecond. For example,
							// click 5000 and begin 5000 give install 5001.
							installTime = referrerInstall > referrerClick ? referrerInstall : referrerClick + 1L;
						}
						else if (validBegin || !validClick)
						{
							if (validBegin)
							{
								// Only install time is reliable, constrain the other prior to it

								referrerTime = referrerInstall - 1L;
								installTime = referrerInstall;
							}
							else
							{
								// Neither are reliable, make sure timestamps do not match

								referrerTime = now - 2L;
								installTime = now - 1L;
							}
						}
						else
						{
							// Only click time is reliable, constrain the other after it

							referrerTime = referrerClick;
							installTime = referrerClick + 1L;
						}

						// Complete Market and Referrer now
						Market market = new Market("com.android.vending");
						MarketReferrer marketReferrer = new MarketReferrer(market, referrerUrl);

						// Register referrer and notify
						ActionDispatcher.onMarketReferrer(referrerTime, marketReferrer);
						ActionDispatcher.onMarketInstall(installTime, marketReferrer.getMarket());

						break;
					}

					default:
					{
					}
				}
			}
			catch (DeadObjectException e)
			{
				// The referrer service is gone, so this only logs, and nothing is tracked for this
				// install.
				Logger.warn("InstallReferrer", "Dead object", e);
			}
			catch (Throwable throwable)
			{
				Logger.error("Runtime Error", throwable);
			}
			finally
			{
				referrerClient.endConnection();
			}
		}
	}

	public static void reportInstaller()
	{
		InstallReferrerTracker.trackInstallerPackage();
	}
}
