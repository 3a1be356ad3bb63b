/*
 * Shows the profile list layout and reports a cancelled result until the list fragment calls
 * onProfileSelected. It then builds a launcher shortcut whose intent carries the START_PROFILE
 * action and the profile id, returns it as the activity result, and finishes. On API 26 and later
 * the result intent comes from ShortcutManager.createShortcutResultIntent. Otherwise it is a plain
 * Intent. In both cases the legacy shortcut extras for intent, name and icon are added on top.
 */
package org.strongswan.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import k.i.c.b.IconCompat;

import com.financialcompany.vpn.R;

import androidx.appcompat.app.AppCompatActivity;

import vpn.client.app.data.VpnProfile;

public class VpnProfileSelectActivity extends AppCompatActivity
							implements VpnProfileListFragment.ProfileSelectListener
{
	@Override
	public void onProfileSelected(VpnProfile profile) {
		Intent intent = new Intent("org.strongswan.android.action.START_PROFILE");
		// The same id string becomes the shortcut id on the next lines, so each profile id maps to
		// one shortcut id.
		intent.putExtra("org.strongswan.android.VPN_PROFILE_ID", profile.id.toString());


		k.i.c.b.a builder = new k.i.c.b.a();
		builder.a = this;
		builder.b = profile.id.toString();
		builder.c = new Intent[]{intent};
		builder.d = profile.name;
		builder.e = IconCompat.b(getResources(),  getPackageName(), R.mipmap.ic_shortcut);

		Intent result;

		// builder.d holds the profile name, so a profile with a null or empty name throws
		// IllegalArgumentException here.
		if (TextUtils.isEmpty(builder.d)) {
			throw new IllegalArgumentException("Shortcut must have a non-empty label");
		} else if (builder.c == null || builder.c.length == 0) {
			// builder.c was just set to a one-element array, so this branch cannot trigger here.
			throw new IllegalArgumentException("Shortcut must have an intent");
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Context mContext = builder.a;
				ShortcutInfo.Builder infoBuilder = (new ShortcutInfo.Builder(builder.a, builder.b)).setShortLabel(builder.d).setIntents(builder.c);
				if (builder.e != null) {
					infoBuilder.setIcon(builder.e.g(mContext));
				}

				if (!TextUtils.isEmpty(null)) {
					infoBuilder.setLongLabel(null);
				}

				if (!TextUtils.isEmpty(null)) {
					infoBuilder.setDisabledMessage(null);
				}

				infoBuilder.setRank(0);
				if (builder.f != null) {
					infoBuilder.setExtras(builder.f);
				}

				// setLongLived exists only from API 29 (Q). Below that, the same false flag is
				// stored as the boolean extra "extraLongLived" in the extras bundle, which is
				// created if absent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					boolean isLongLived = false;
					infoBuilder.setLongLived(isLongLived);
				} else {
					if (builder.f == null) {
						builder.f = new PersistableBundle();
					}

					builder.f.putBoolean("extraLongLived", false);
					infoBuilder.setExtras(builder.f);
				}

				ShortcutInfo shortcutInfo = infoBuilder.build();
				// Below API 26 result stays null, and the check after this block turns null into
				// an empty Intent.
				result = getSystemService(ShortcutManager.class).createShortcutResultIntent(shortcutInfo);
			} else {
				result = null;
			}

			if (result == null) {
				result = new Intent();
			}

			// The legacy extras are added in every case: the last intent of the array, here the
			// only one, and the label as a String.
			result.putExtra("android.intent.extra.shortcut.INTENT", builder.c[builder.c.length - 1]).putExtra("android.intent.extra.shortcut.NAME", builder.d.toString());
			if (builder.e != null) {
				IconCompat icon = builder.e;
				Context mContext = builder.a;
				int i = icon.b;
				// resource icons: refresh the resource id from the resource name
				if (i == 2 && icon.c != null) {
					String resName = (String)icon.c;
					if (resName.contains(":")) {
						String[] split = resName.split(":", -1);
						String nameAfterColon = split[1];
						String resType = nameAfterColon.split("/", -1)[0];
						String resEntry = nameAfterColon.split("/", -1)[1];
						String resPackage = resName.split(":", -1)[0];
						Resources res;
						// When the entry equals this fixed marker name, the stored id is kept and
						// only a log line is written.
						if ("0_resource_name_obfuscated".equals(resEntry)) {
							Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
						} else {
							String pkg = icon.d();
							// "android" resolves to the system resources. Any other package goes
							// through PackageManager, including uninstalled packages, and a lookup
							// failure is logged and leaves res null.
							if ("android".equals(pkg)) {
								res = Resources.getSystem();
							} else {
								PackageManager pm = mContext.getPackageManager();
								ApplicationInfo appInfo = null;

								try {
									appInfo = pm.getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
									if (appInfo != null) {
										res = pm.getResourcesForApplication(appInfo);
									} else {
										res = null;
									}
								} catch (PackageManager.NameNotFoundException ex) {
									Log.e("IconCompat", String.format("Unable to find pkg=%s for icon", pkg), ex);
									res = null;
								}
							}

							int resId = res.getIdentifier(resEntry, resType, resPackage);
							if (icon.f != resId) {
								Log.i("IconCompat", "Id has changed for " + pkg + " " + resName);
								icon.f = resId;
							}
						}
					}
				}

				// The type is read again. Types 1 and 5 put a Bitmap under the ICON extra, with
				// type 5 first passed through IconCompat.a. Type 2 puts an ICON_RESOURCE built
				// from the package context and icon.f. Any other type throws.
				i = icon.b;
				Bitmap bmp;
				if (i != 1) {
					if (i != 2) {
						if (i != 5) {
							throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
						}

						bmp = IconCompat.a((Bitmap)icon.c, true);
						result.putExtra("android.intent.extra.shortcut.ICON", bmp);
					} else {
						try {
							Context pkgContext = mContext.createPackageContext(icon.d(), 0);
							result.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(pkgContext, icon.f));
						} catch (PackageManager.NameNotFoundException ex) {
							// A missing package is rethrown as IllegalArgumentException that names
							// icon.c.
							throw new IllegalArgumentException("Can't find package " + icon.c, ex);
						}
					}
				} else {
					bmp = (Bitmap)icon.c;
					result.putExtra("android.intent.extra.shortcut.ICON", bmp);
				}
			}

			// RESULT_OK replaces the cancelled default set in onCreate.
			setResult(RESULT_OK, result);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vpn_profile_select);
		// Leaving the activity without picking a profile therefore reports RESULT_CANCELED to the
		// caller.
		setResult(RESULT_CANCELED);
	}
}
