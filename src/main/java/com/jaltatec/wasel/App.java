/*
 * Sets up process-wide state when the application starts and keeps it in static fields for the
 * rest of the code. onCreate plants Timber debug logging and starts Firebase with Crashlytics
 * device keys and Play Integrity App Check. It then builds the Dagger components, records the
 * instance and context, clears the cache after a version change, copies the certificates assets,
 * configures Realm and sets a default transport type. The static getters return null until
 * onCreate has assigned them.
 */
package com.jaltatec.wasel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltatec.wasel.di.AppComponent;
import com.jaltatec.wasel.di.AppModule;
import com.jaltatec.wasel.di.DaggerAppComponent;
import com.jaltatec.wasel.di.DaggerJobComponent;
import com.jaltatec.wasel.di.JobComponent;
import com.jaltatec.wasel.pojo.events.UpdateViewEvent;
import com.jaltatec.wasel.utils.FileUtils;
import com.jaltatec.wasel.utils.PrefUtils;
import com.jaltatec.wasel.utils.Settings;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import timber.log.Timber;

public class App extends MultiDexApplication {

	public static final boolean LOG_ENABLED = true;
	public static boolean SMOKE_LOG_ENABLED;
	public static UpdateViewEvent sLastEvent;

	public static String EXTRAS_DEEPLINK_VOUCHER = "extras:deeplink_voucher";
	public static String EXTRAS_FIREBASE_VOUCHER = "extras:firebase_voucher";

	public static String VOUCHER_CHAT_BOT_LINK = "tg://resolve?domain=examplebot&start=_bD1mYSZjYT1hbmQ";

	private static App sInstance;
	private static Context context;

	public JobComponent jobComponent;
	private static RealmConfiguration realmConfiguration;
	private AppComponent mComponent;
	public static boolean SMOKE_V2_SETTINGS_ENABLED;

	public static App getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		Timber.plant(new Timber.DebugTree());

		MultiDex.install(this);

		// Initialize Firebase
		FirebaseApp.initializeApp(this);

		// Attach device info to Crashlytics reports
		try {
			// Any Throwable from Crashlytics setup is only logged at info level, and startup
			// continues.
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.setCustomKey("os.version", System.getProperty("os.version"));
			crashlytics.setCustomKey("Build.MANUFACTURER", Build.MANUFACTURER);
			crashlytics.setCustomKey("Build.MODEL", Build.MODEL);
		} catch (Throwable e) {
			Timber.tag("App").i(e);
		}

		// Play Integrity Provider
		FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
		firebaseAppCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance());

		buildComponentAndInject();
		sInstance = this;

		Settings.setAppContext(this);
		context = getApplicationContext();

		// When the stored version differs from the running build's, the cache is wiped and the new
		// version is stored, so the wipe happens once per version change.
		if (PrefUtils.getLastVersion(this) != Settings.getVersionCode()) {
			deleteCache(this);
			PrefUtils.setLastVersion(this, Settings.getVersionCode());
		}

		FileUtils fileUtils = new FileUtils();
		fileUtils.copyFolder(this, "certificates");

		Realm.init(this);
		// Realm reads and writes are allowed on the main thread. A schema change that needs a
		// migration deletes the stored database instead of migrating it.
		realmConfiguration =
			new RealmConfiguration.Builder()
				.allowQueriesOnUiThread(true)
				.allowWritesOnUiThread(true)
				.deleteRealmIfMigrationNeeded()
				.build();
		Realm.setDefaultConfiguration(realmConfiguration);

		// Only an empty or null stored value is replaced, so a transport type that was already set
		// survives restarts.
		if (TextUtils.isEmpty(PrefUtils.getSettingTransportType(this))) {
			PrefUtils.setSettingTransportType(this, "Hybrid");
		}

		// Forces the light theme app-wide, whatever the system setting is.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
	}

	/**
	 * Wipes the app's cache directory. Any exception is swallowed, so a failure goes unreported.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes depth-first and returns false at the first entry that cannot be deleted, leaving the
	 * remaining siblings and the directory itself in place. A null or nonexistent path returns
	 * false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			// By this point the directory's children have been removed, and File.delete only
			// removes a directory that is empty.
			return dir.delete();
		} else {
			return dir != null && dir.isFile() && dir.delete();

		}
	}

	public RealmConfiguration getRealmConfiguration() {
		return realmConfiguration;
	}

	public static Context getAppContext() {
		return context;
	}

	public AppComponent component() {
		return mComponent;
	}

	/**
	 * Each of the two components gets its own new AppModule instance.
	 */
	public void buildComponentAndInject() {
		mComponent = ComponentInitializer.init();
		jobComponent = DaggerJobComponent.builder()
			.appModule(new AppModule())
			.build();
	}

	/**
	 * Replaces the component that component() returns.
	 */
	public void setComponent(AppComponent appComponent) {
		mComponent = appComponent;
	}

	public static final class ComponentInitializer {

		public static AppComponent init() {
			return DaggerAppComponent.builder()
				.appModule(new AppModule())
				.build();
		}
	}
}
