/*
 * Supplies the fallback application context for running on a developer machine: isActive accepts
 * every context, and the loader it hands out builds a LocalAppBootstrapLoader. That bootstrap
 * loader answers each setting in one of three ways: a fixed local value (platform, DEV env type,
 * "local" module and idc, "default" role), a directory under the OS temp folder, or a process
 * environment variable. The choice among loaders is left to priority(), since this one never
 * declines a context.
 */
package org.zenritec.core.application.context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.util.NumberUtils;
import org.zenritec.core.application.AbstractAppContextLoader;
import org.zenritec.core.application.AppEnvType;
import org.zenritec.core.application.AppPlatform;
import org.zenritec.core.bootstrap.AppBootstrapLoader;
import org.zenritec.core.constants.AppOrderConstants;
import org.zenritec.sdk.toolkit.util.SystemPlatformUtil;

public class LocalAppContextLoader extends AbstractAppContextLoader {

	@Override
	public boolean isActive(ApplicationContext applicationContext) {
		// Never declines, so whether this loader wins depends only on its priority against other
		// loaders.
		return true;
	}

	@Override
	public int priority() {
		return AppOrderConstants.AppContextLoaderOrder.LOCAL_ORDER;
	}

	@Override
	public AppBootstrapLoader getAppBootstrapLoader(ApplicationContext applicationContext) {
		return new LocalAppBootstrapLoader();
	}

	public static class LocalAppBootstrapLoader implements AppBootstrapLoader {

		/**
		 * Fixed temp roots; getCacheDir and getPrivateDataDir append "cache" or "private" to them
		 * with the OS separator.
		 */
		public final static String WINDOWS_TEMP_DIR = "C:\\Windows\\Temp";

		public final static String UNIX_TEMP_DIR = "/tmp";

		@Override
		public String getPlatform() {
			return AppPlatform.LOCAL.platform();
		}

		@Override
		public String getAppServiceId() {
			return System.getenv("SERVICE_ID");
		}

		@Override
		public String getEnvType() {
			return AppEnvType.DEV.envType();
		}

		@Override
		public String getCacheDir() {
			// Windows is checked first, then Linux or macOS; for example on Linux this yields
			// "/tmp/cache".
			if (SystemPlatformUtil.isWindows()) {
				return WINDOWS_TEMP_DIR + File.separator + "cache";
			}
			if (SystemPlatformUtil.isLinux() || SystemPlatformUtil.isMacOs()) {
				return UNIX_TEMP_DIR + File.separator + "cache";
			}
			// Only reached on an OS the util recognises as none of the three; the result is null
			// when the variable is unset.
			return System.getenv("MATRIX_CACHE_DIR");
		}

		@Override
		public String getPrivateDataDir() {
			if (SystemPlatformUtil.isWindows()) {
				return WINDOWS_TEMP_DIR + File.separator + "private";
			}
			if (SystemPlatformUtil.isLinux() || SystemPlatformUtil.isMacOs()) {
				return UNIX_TEMP_DIR + File.separator + "private";
			}
			// Same fallback as getCacheDir, read from its own variable.
			return System.getenv("MATRIX_PRIVDATA_DIR");
		}

		@Override
		public String getWorkDir() {
			return System.getenv("MATRIX_CODE_DIR");
		}

		@Override
		public Integer getPortNumber() {
			String port = getPort();
			// Parsed with Spring's NumberUtils, so an unset or non-numeric PORT makes this throw
			// rather than return null.
			return NumberUtils.parseNumber(port, Integer.class);
		}

		@Override
		public String getPort() {
			return System.getenv("PORT");
		}

		@Override
		public Integer getRpcPortNumber() {
			String port = getRpcPort();
			// Same parsing rule as getPortNumber, applied to RPC_PORT.
			return NumberUtils.parseNumber(port, Integer.class);
		}

		@Override
		public String getRpcPort() {
			return System.getenv("RPC_PORT");
		}

		@Override
		public String getModule() {
			return "local";
		}

		@Override
		public String getAppGroup() {
			return System.getenv("SERVICE_GROUP");
		}

		@Override
		public String getIdc() {
			return "local";
		}

		@Override
		public String getHostName() {
			return System.getenv("HOSTNAME");
		}

		@Override
		public String getIpAddress() {
			return System.getenv("IP_ADDR");
		}

		@Override
		public Map<String, String> getMetadata() {
			// A new empty map on each call, so entries a caller puts into it are not kept for the
			// next call.
			return new HashMap<String, String>();
		}

		@Override
		public String getCluster() {
			return System.getenv("SERVICE_CLUSTER");
		}

		@Override
		public String getRole() {
			return "default";
		}
	}
}
