/*
 * Device helpers around background and battery behaviour: brand checks on Build.BRAND, a battery
 * optimization query, an EMUI version read, and launchers for vendor settings screens. Brand
 * checks lowercase the brand with Locale.US and compare it to fixed names, returning false when
 * the brand is null. startComponent is the shared launcher, and openBackgroundOptimizeSettings
 * wraps it with a fallback to the app details page; autoStartIntents lists candidate system
 * manager screens for callers to try.
 */
package app.notify;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import java.lang.reflect.Method;
import java.util.Locale;

public final class RomHelper {
  
  public static final RomHelper INSTANCE ;
  
  public final boolean isIgnoringBatteryOptimizations(Context context) {
    // Before API 23 there is no battery optimization setting, so the app counts as already exempt.
    if ((Build.VERSION.SDK_INT < 23)) return true ;
    Object powerService = context.getSystemService("power");
    // A missing or unexpected power service yields null, which makes the method return false.
    if (!(powerService instanceof PowerManager)) {
      powerService = null;
    }
    PowerManager manager = (PowerManager)powerService;
    return manager != null  && manager.isIgnoringBatteryOptimizations(context.getPackageName());
  }

  public final boolean isLetv() {
    String brand = Build.BRAND ;
    if (brand != null) {
      Locale locale = Locale.US ;
      // Locale.US keeps lowercasing independent of the device language, so "LETV" always becomes
      // "letv".
      String lowerBrand = brand.toLowerCase(locale);
      if ("letv".equals(lowerBrand)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isOppoOrRealme() {
    String brand = Build.BRAND ;
    if (brand == null)  return false ;

    Locale locale = Locale.US ;
    String lowerBrand = brand.toLowerCase(locale);
    // OPPO is checked first, and a brand that is neither oppo nor realme returns false; the second
    // read of Build.BRAND is already known to be non-null.
    if (!"oppo".equals(lowerBrand))  {
      String brandAgain = Build.BRAND ;
      Locale localeAgain = Locale.US;
      String lowerBrandAgain = brandAgain.toLowerCase(localeAgain);
      if (!"realme".equals(lowerBrandAgain)) {
        return false;
      }
    }
    return true;
  }

  public final boolean isHuaweiOrHonor() {
    String brand = Build.BRAND;
    if (brand == null) {
      return false;
    }
    else {
      Locale locale = Locale.US;
      String lowerBrand = brand.toLowerCase(locale);
      if (!"huawei".equals(lowerBrand)) {
        String brandAgain = Build.BRAND;
        Locale localeAgain = Locale.US;
        String lowerBrandAgain = brandAgain.toLowerCase(localeAgain);
        // Brands "huawei" and "honor" return true; for example "HONOR" lowercases to "honor" and
        // matches.
        if (!"honor".equals(lowerBrandAgain)) {
          return false;
        }
      }
      return true;
    }
  }

  public final boolean isXiaomi() {
    String brand = Build.BRAND ;
    if (brand != null) {
      Locale locale = Locale.US ;
      String lowerBrand = brand.toLowerCase(locale);
      if ("xiaomi".equals(lowerBrand)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isSamsung() {
    String brand = Build.BRAND ;
    if (brand != null) {
      Locale locale = Locale.US;
      String lowerBrand = brand.toLowerCase(locale);
      if ("samsung".equals(lowerBrand)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isVivo() {
    String brand = Build.BRAND ;
    if (brand != null) {
      Locale locale = Locale.US;
      String lowerBrand = brand.toLowerCase(locale);
      if ("vivo".equals(lowerBrand)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isOnePlus() {
    String brand = Build.BRAND ;
    if (brand != null) {
      Locale locale = Locale.US;
      String lowerBrand = brand.toLowerCase(locale);
      if ("oneplus".equals(lowerBrand)) {
        return true;
      }
    }
    return false;
  }

  public final boolean isSmartisan() {
    String brand = Build.BRAND ;
    if (brand != null) {
      Locale locale = Locale.US;
      String lowerBrand = brand.toLowerCase(locale);
      if ("smartisan".equals(lowerBrand)) {
        return true;
      }
    }
    return false;
  }
  
  // Reads the EMUI version through the hidden SystemProperties API, empty if unavailable
  @SuppressLint({"PrivateApi"})
  public final String getEmuiVersion() {
    String ver = "";
    try {
      Class clz = Class.forName("android.os.SystemProperties");
      Method get = clz.getDeclaredMethod("get", String.class);
      // SystemProperties.get is static, so the receiver passed to invoke is ignored; a non-string
      // result is treated as absent.
      Object value = get.invoke(clz, "ro.build.version.emui");
      if (!(value instanceof String)) {
        value = null;
      }
      String version = (String)value;
      if (version != null) {
        ver = version;
      }
    }
    catch (Exception e) {
    }
    return ver;
  }

  public final void startComponent(Context context, String pkg, String cls) {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName(pkg, cls));
    // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which startActivity requires when the context is not
    // an activity.
    intent.addFlags(0x10000000);
    // Throws if the component does not exist or cannot be started; openBackgroundOptimizeSettings
    // relies on this exception to reach its fallback.
    context.startActivity(intent);
  }

  // Opens the background optimization list, falling back to the app details page
  public final void openBackgroundOptimizeSettings(Context context) {
    try {
      this.startComponent( context, "com.android.settings", "com.android.settings.Settings$BgOptimizeAppListActivity");
    }
    catch (Exception e) {
      // The details page is addressed by a package: URI built from this app's package name.
      Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      detailsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));

      try {
        context.startActivity(detailsIntent);
      }
      catch (Exception e1) {
      }
    }
  }
  static {
    RomHelper instance = new RomHelper();
    INSTANCE = instance;
    // Six intents aim at the system manager's startup and protection screens; the last three use
    // flattened names, where a class starting with a dot resolves relative to the package, so the
    // fourth and fifth repeat the first and third.
    autoStartIntents = new Intent[]{
    		new Intent().setComponent(new ComponentName(
    				"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"))
    		, new Intent().setComponent(
    				new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))
    		, new Intent().setComponent(new ComponentName(
    				"com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"))
    		, new Intent().setComponent(ComponentName.unflattenFromString(
    				"com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity"))
    		, new Intent().setComponent(ComponentName.unflattenFromString(
    				"com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity"))
        , new Intent().setComponent(
        		ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity"))};
  }

  public static final Intent[] autoStartIntents;
}
