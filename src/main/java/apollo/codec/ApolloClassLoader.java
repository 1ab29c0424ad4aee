/*
 * Resolves six Apollo media classes by name on the first loadClass call and hands out the cached
 * Class objects afterwards. The setup reads the media player plugin setting and first tries each
 * class through the app's own loader. If any class is missing, it builds a class loader from a jar
 * in the plugin's lib directory and loads them all from there. Once the classes resolve, it
 * configures the Apollo library through reflection: a library-path flag, the so path field, then
 * global initialization. Later calls only read the shared map, so a failed first attempt is not
 * repeated.
 */
package apollo.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.chromium.base.ContextUtils;
import org.chromium.base.x_2;
import org.chromium.base.global_settings.e_2;

import com.uc.media.util.ContextUtil;
import com.uc.media.util.DexLoader;
import com.uc.media.util.Log2;
import com.uc.media.util.ReflectUtil;

import p.r.o.x.y.PrivacyApi;

abstract class ApolloClassLoader
{
	/**
	 * Names that both the app-loader pass and the dex pass look up, in this order.
	 */
	private static Vector classNames;

	/**
	 * Maps a class name to its loaded Class; entries left by a partly successful first pass are
	 * overwritten by the dex pass.
	 */
	private static HashMap loadedClasses;
	
	/**
	 * Once true, loadClass skips every setup step and only reads the map.
	 */
	private static boolean loaded;

	static
	{
		loadedClasses = new HashMap();
		classNames = new Vector();
	}

	public static Class loadClass(String className)
	{
		if (!loaded)
		{
			// True while every step so far has succeeded; each later stage runs only while it
			// holds.
			boolean found = true;
			classNames.add("com.UCMobile.Apollo.MediaCodec");
			classNames.add("com.UCMobile.Apollo.MediaCodec$BufferInfo");
			classNames.add("com.UCMobile.Apollo.codec.MediaFormat");
			classNames.add("com.UCMobile.Apollo.Apollo");
			classNames.add("com.UCMobile.Apollo.Global");
			classNames.add("com.UCMobile.Apollo.MediaPlayer");

			// The plugin name comes from the global settings first, then from x_2; if both give
			// nothing, no class is loaded and every lookup returns null.
			String pluginName = e_2.d("crsp_mpplgs");
			if (pluginName.isEmpty())
			{
				pluginName = x_2.d().b("crsp_mpplgs");
				if (pluginName == null || pluginName.isEmpty())
				{
					Log2.println(6, "ucmedia", "Can not find MediaPlayerPlugin('crsp_mpplgs'), Maybe should set WebSetting --> Use Apollo");
					found = false;
				}
			}
			if (found)
			{
				Context context = ContextUtils.getApplicationContext();
				// The helper built here supplies libPath and dexPath, used both for the jar search
				// and as the native library directory.
				ContextUtil dexLoaderInfo = ContextUtil.create(context, pluginName);
				Iterator iterator = classNames.iterator();
				while (iterator.hasNext())
				{
					String name = (String)iterator.next();

					try
					{
						// Class.forName resolves through this class's own loader, so this pass
						// succeeds only when the Apollo classes are packaged in the app; the first
						// failure stops it and switches to the dex fallback.
						Class clazz = Class.forName(name);
						loadedClasses.put(name, clazz);
					}
					catch (Exception e)
					{
						Log2.println(6, "ucmedia", "Found class " + name + " exception: " + e);
						found = false;
						break;
					}
				}
				// Classes not in the app: load them from the plugin's dex
				if (!found)
				{
					found = true;
					// The plugin jar is tried first; no separator is added between libPath and the
					// file name.
					String pluginPath = dexLoaderInfo.libPath + "ucmedia_plugins_apollo.jar";
					if (new File(pluginPath).exists())
						dexLoaderInfo.dexPath = pluginPath;
					else
						Log2.println(6, "ucmedia", "ucmedia_plugins_apollo.jar not found!");
					String dexPath;
					// The full release SDK jar is tried only if dexPath is still empty after the
					// plugin jar check.
					if (dexLoaderInfo.dexPath.isEmpty())
					{
						dexPath = dexLoaderInfo.libPath + "apollo_sdk_fullrelease.jar";
						if (new File(dexPath).exists())
							dexLoaderInfo.dexPath = dexPath;
						else
						{
							String msg = "apollo_sdk_fullrelease.jar not found!";
							Log2.println(6, "ucmedia", msg);
							found = false;
						}
					}
					if (found)
					{
						// If the app data directory cannot be read, an empty string is passed as
						// the optimized directory.
						String optimizedDirectory = "";
						try
						{
							ApplicationInfo appInfo = context.getApplicationInfo();
							String applicationName = appInfo.dataDir;
							optimizedDirectory = applicationName + "/cache";
						}
						catch (Exception exception)
						{
							String msg = "exception: " + exception;
							Log2.println(6, "ucmedia", msg);
						}

						String msg = "Load dex, dexPath: " + dexLoaderInfo.dexPath + ", odexDir: " + optimizedDirectory + ", soDir: " + dexLoaderInfo.libPath;
						Log2.log("ucmedia", msg);
						// A null loader means the dex could not be opened and marks the setup
						// failed.
						ClassLoader classLoader = DexLoader.load(dexLoaderInfo.dexPath, optimizedDirectory, dexLoaderInfo.libPath);
						if (classLoader != null)
						{
							// Every name must load from the new loader; one failure marks the
							// whole setup failed and stops the loop.
							Iterator iterator3 = classNames.iterator();
							while (iterator3.hasNext())
							{
								String className3 = (String)iterator3.next();
								try
								{
									Class loadedClass = classLoader.loadClass(className3);
									loadedClasses.put(className3, loadedClass);
								}
								catch (Exception e)
								{
									String msg5 = "Load class " + className3 + " exception: " + e;
									Log2.println(6, "ucmedia", msg5);
									found = false;
									break;
								}
							}
						}
						else
						{
							msg = "load dex failed - " + dexLoaderInfo.dexPath;
							Log2.println(6, "ucmedia", msg);
							found = false;
						}
					}
				}
				if (found)
				{
					Class clazz = (Class)loadedClasses.get("com.UCMobile.Apollo.Apollo");
					try
					{
						// A failure to find or invoke this method is only logged and does not stop
						// the setup.
						Method method = ReflectUtil.findMethod(clazz,"setLoadLibraryFromAppLibPath", Boolean.TYPE);
						PrivacyApi.invoke(method, null, new Object[]{false});
					}
					catch (Exception exception)
					{
						String message = "getMethod setLoadLibraryFromAppLibPath : " + exception;
						Log2.println(6, "ucmedia", message);
					}
					ReflectUtil.invokeOnClass(Void.TYPE, (Class)loadedClasses.get("com.UCMobile.Apollo.Apollo"), new Object[]{false});

					clazz = (Class)loadedClasses.get("com.UCMobile.Apollo.Global");
					// gApolloSoPath is pointed at the plugin lib directory; if the static set
					// throws, the setup is marked failed and global initialization is skipped.
					Field field = ReflectUtil.findField(clazz, "gApolloSoPath");
					try
					{
						field.set(null, dexLoaderInfo.libPath);
					}
					catch (Exception e)
					{
						found = false;
					}
				}
				if (found)
				{
					try
					{
						Class clazz = (Class)loadedClasses.get("com.UCMobile.Apollo.MediaPlayer");
						Method method = ReflectUtil.findMethod(clazz, "globalInitialization", Context.class);
						// globalInitialization returns a Boolean; false marks the setup failed,
						// while an exception from the lookup or call is only logged.
						boolean invoke = (Boolean)PrivacyApi.invoke(method, null, context);
						if (!invoke)
						{
							Log2.println(6, "ucmedia", "Apollo init failed!");
							found = false;
						}
						else
						{
							Log2.println(6, "ucmedia", "Apollo init sucess!");
						}
					}
					catch (Exception e)
					{
						Log2.println(6, "ucmedia", "getMethod globalInitialization : " + e);
					}
				}
			}
			if (!found)
			{
				classNames.add("com.UCMobile.Apollo.MediaCodec");
				classNames.add("com.UCMobile.Apollo.MediaCodec$BufferInfo");
				classNames.add("com.UCMobile.Apollo.codec.MediaFormat");
				classNames.add("com.UCMobile.Apollo.Apollo");
				classNames.add("com.UCMobile.Apollo.Global");
				classNames.add("com.UCMobile.Apollo.MediaPlayer");
			}
			loaded = true;
		}

		// Returns null for any name that was never put in the map.
		return (Class)loadedClasses.get(className);
	}
}
