/*
 * Starts a Spring Boot application after settling on exactly one environment type from the active
 * profiles and publishing it as JVM system properties. The run overloads build a SpringApplication
 * through createSpringApplication, which delegates to prepareOrCreateSpringApplication;
 * createSpringApplicationBuilder repeats the same work on a SpringApplicationBuilder. When the
 * system property named by SPRING_ENV_PREREAD is true, profiles come from a separate
 * StandardEnvironment fed the command-line args, then from system properties, then from the
 * SPRING_PROFILES_ACTIVE environment variable; otherwise only the spring.profiles.active system
 * property is read. Both paths write JVM-wide system properties and then call
 * SpringBootLauncherServiceLoader.runService, all before the application is run.
 */
package org.zenritec.core.launcher;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.MutablePropertySources;
import org.springframework.core.env.SimpleCommandLinePropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.core.env.SystemEnvironmentPropertySource;
import org.springframework.util.StringUtils;
import org.zenritec.commons.constants.SystemPropertiesConstants;
import org.zenritec.commons.util.SystemPropertyUtil;
import org.zenritec.commons.util.lang.Strings;
import org.zenritec.core.application.AppEnvType;
import org.zenritec.sdk.toolkit.util.AssertUtil;
import org.zenritec.sdk.toolkit.util.SystemPlatformUtil;
import org.zenritec.sdk.toolkit.util.collection.CollUtil;
import org.zenritec.sdk.toolkit.util.lang.ArrayUtil;
import org.zenritec.sdk.toolkit.util.lang.ObjUtil;
import org.zenritec.sdk.toolkit.util.lang.StrUtil;

public class SpringBootApplicationLauncher {

    public static void main(String[] args) {

    }


    public static ConfigurableApplicationContext run(String appName, Class source, String... args) {
        // withBuilder defaults to true, so this goes through runApplicationWithBuilder.
        return run(true, appName, source, args);
    }

    public static ConfigurableApplicationContext run(boolean withBuilder, String appName, Class source,
        String... args) {
        // Both targets build the application with createSpringApplication and run it with the same
        // args, so either flag value ends in the same startup.
        return withBuilder ? runApplicationWithBuilder(appName, source, args)
            : runApplication(appName, source, args);
    }

    public static ConfigurableApplicationContext runApplicationWithBuilder(String appName, Class source,
        String... args) {
        // createSpringApplication sets the system properties and runs the launcher services before
        // run is called.
        SpringApplication application = createSpringApplication(appName, source, args);
        return application.run(args);
    }

    public static ConfigurableApplicationContext runApplication(String appName, Class source, String... args) {
        // Same steps as runApplicationWithBuilder.
        SpringApplication application = createSpringApplication(appName, source, args);
        return application.run(args);
    }

    public static SpringApplication createSpringApplication(String appName, Class source, String... args) {
        // Passing null makes prepareOrCreateSpringApplication build a new SpringApplication for
        // source.
        return prepareOrCreateSpringApplication(null, appName, source, args);
    }

    /**
     * Resolves the env type like prepareOrCreateSpringApplication, but applies the DEV fallback
     * through builder.profiles, and always writes spring.application.name, where
     * Properties.setProperty throws NullPointerException on a null appName.
     */
    public static SpringApplicationBuilder createSpringApplicationBuilder(String appName, Class source,
        String... args) {
        SpringApplicationBuilder builder = new SpringApplicationBuilder(source);
        // Default env type, kept when no active profile matches an AppEnvType.
        String envType = AppEnvType.DEV.envType();
        List<String> activeEnvTypeList = null;
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // an absent property selects the else branch.
        boolean envPreRead = Boolean.getBoolean(
            SystemPropertiesConstants.Zodiac.SPRING_ENV_PREREAD);
        //为了获取到真实的环境Type值需另外构建Environment对象特殊处理
        if (envPreRead) {
            // Prereading needs a non-blank appName before anything is read.
            AssertUtil.notBlank(appName,"Application name cannot is required.");
            ConfigurableEnvironment environment = new StandardEnvironment();
            Map<String, Object> systemProperties = environment.getSystemProperties();
            Map<String, String> systemEnvironment = SystemPropertyUtil.getSystemEnvironment();
            MutablePropertySources propertySources = environment.getPropertySources();
            // Command-line args go first, so --spring.profiles.active=... wins over system
            // properties and environment variables when getActiveProfiles resolves it.
            propertySources.addFirst(
                new SimpleCommandLinePropertySource(args));
            // These sources carry the same names StandardEnvironment already registered;
            // MutablePropertySources removes a same-named source before adding, so each is
            // replaced rather than duplicated.
            propertySources.addLast(new MapPropertySource("systemProperties", systemProperties));
            propertySources.addLast(
                new SystemEnvironmentPropertySource("systemEnvironment", environment.getSystemEnvironment()));

            // Returns an empty array, not null, when no source names a profile, which triggers the
            // explicit fallbacks below.
            String[] activeProfiles = environment.getActiveProfiles();
            if (ArrayUtil.isEmptyArray(activeProfiles)) {
                Object profilesActive = systemProperties.get("spring.profiles.active");
                if (null != profilesActive) {
                    // Split on commas without trimming, so "dev, test" yields " test", which
                    // equals no env type.
                    activeProfiles = profilesActive.toString().split(",");
                }
                if(ArrayUtil.isEmptyArray(activeProfiles)){
                    // Second fallback: the SPRING_PROFILES_ACTIVE environment variable from
                    // SystemPropertyUtil.
                    String profilesActiveEnv = systemEnvironment.get("SPRING_PROFILES_ACTIVE");
                    if (null != profilesActiveEnv) {
                        activeProfiles = profilesActiveEnv.split(",");
                    }
                }
            }
            // If every source was empty, activeProfiles is still the empty array, envTypes is
            // empty, and the DEV fallback below applies.
            List<String> envTypes = Arrays.asList(activeProfiles);
            List<String> presetEnvTypes = AppEnvType.envTypes();
            // Keeps the preset env types that appear among the profiles, in the order envTypes()
            // returns them.
            presetEnvTypes.retainAll(envTypes);
            // Only the active profiles that are env types count; other profiles, e.g. "mysql", are
            // left out.
            activeEnvTypeList = CollUtil.list(presetEnvTypes);
            // No env type: fall back to DEV and activate it on the builder. One env type: it becomes
            // envType. More, e.g. "dev,test": startup fails.
            if (activeEnvTypeList.isEmpty()) {
                activeEnvTypeList.add(envType);
                builder.profiles(envType);
            } else if (activeEnvTypeList.size() == 1) {
                envType = activeEnvTypeList.get(0);
            } else {
                // The message lists all the profiles read, not only the conflicting env types.
                throw new RuntimeException(String.format("Multiple environment type variables exist:[%s].",
                    StrUtil.join(activeProfiles)));
            }
        }
        else {
            String[] activeProfiles = null;
            // Without prereading, args and environment variables are ignored; an absent property
            // yields DEV's type.
            String profilesActive = System.getProperty("spring.profiles.active", envType);
            if (null != profilesActive) {
                activeProfiles = profilesActive.split(",");
            }
            // For "a,b" where only a is an env type, envType becomes a; where neither is, DEV's
            // type is added to the builder's profiles.
            if (ArrayUtil.isNotEmptyArray(activeProfiles)) {
                List<String> envTypes = Arrays.asList(activeProfiles);
                List<String> presetEnvTypes = AppEnvType.envTypes();
                presetEnvTypes.retainAll(envTypes);
                activeEnvTypeList = CollUtil.list(presetEnvTypes);
                if (activeEnvTypeList.isEmpty()) {
                    activeEnvTypeList.add(envType);
                    builder.profiles(envType);
                } else if (activeEnvTypeList.size() == 1) {
                    envType = activeEnvTypeList.get(0);
                } else {
                    throw new RuntimeException(String.format("Multiple environment type variables exist:[%s].",
                        Strings.arrayToCommaDelimitedString(activeProfiles)));
                }
            }
        }

        // The list stays null when the non-prereading branch skipped matching, so fall back to a
        // one-element list of envType for the log line.
        if (CollUtil.isEmptyColl(activeEnvTypeList)) {
            activeEnvTypeList = CollUtil.list(envType);
        }

        Function<Object[],String> joinFun = StringUtils::arrayToCommaDelimitedString;
        // Keeps the part of the classpath root before the first '!', which is the jar location for
        // a nested jar URL and the whole path otherwise.
        String startJarPath = SpringBootApplicationLauncher.class.getResource("/").getPath().split("!")[0];
        String activePros = joinFun.apply(activeEnvTypeList.toArray());
        System.out.println(String.format("----Environment variables [%s] readed during startup by jar [%s] .----",
            activePros, startJarPath));
        // Converts the chosen string back to an AppEnvType for the launcher services.
        AppEnvType appEnvType = AppEnvType.valueOf(envType);

        // These are JVM-wide and are read by Spring as a property source, so they also reach any
        // later context in the same JVM.
        Properties props = System.getProperties();
        props.setProperty("spring.application.name", appName);
        // Replaces any comma list in this property with the single env type.
        props.setProperty("spring.profiles.active", envType);
        props.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ENV_TYPE,
            envType);
        // isLocalEnv is true on any non-Linux OS with a known name.
        props.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_IS_LOCAL,
            String.valueOf(isLocalEnv()));
        // Dev mode is every env type except PROD, compared ignoring case.
        props.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_DEV_MODE,
            String.valueOf(!envType.equalsIgnoreCase(AppEnvType.PROD.envType())));
        // Lets later bean definitions replace earlier ones with the same name.
        props.setProperty(SystemPropertiesConstants.Spring.SPRING_MAIN_ALLOW_BEAN_DEFINITION_OVERRIDING,
            Boolean.TRUE.toString());
        //Load launcher service
        SpringBootLauncherServiceLoader.runService(builder, appName, appEnvType);

        // Returned without running; the system properties and launcher services have already been
        // applied.
        return builder;
    }

    /**
     * Same resolution as createSpringApplicationBuilder; differs in that a supplied application is
     * reused, the DEV fallback goes into additionalProfiles, and spring.application.name is
     * written only for a non-blank appName.
     */
    public static SpringApplication prepareOrCreateSpringApplication(SpringApplication application, String appName, Class source,
        String... args) {
        // A non-null application is kept; null means a new one for source.
        application = ObjUtil.defaultIfNull(application, new SpringApplication(source));
        // Collects the DEV fallback, applied after resolution.
        Set<String> additionalProfiles = CollUtil.set();
        String envType = AppEnvType.DEV.envType();
        List<String> activeEnvTypeList = null;
        boolean envPreRead = Boolean.getBoolean(
          SystemPropertiesConstants.Zodiac.SPRING_ENV_PREREAD);
        //为了获取到真实的环境Type值需另外构建Environment对象特殊处理
        if (envPreRead) {
            AssertUtil.notBlank(appName,"Application name cannot is required.");
            ConfigurableEnvironment environment = new StandardEnvironment();
            Map<String, Object> systemProperties = environment.getSystemProperties();
            Map<String, String> systemEnvironment = SystemPropertyUtil.getSystemEnvironment();
            MutablePropertySources propertySources = environment.getPropertySources();
            propertySources.addFirst(
              new SimpleCommandLinePropertySource(args));
            propertySources.addLast(new MapPropertySource("systemProperties", systemProperties));
            propertySources.addLast(
              new SystemEnvironmentPropertySource("systemEnvironment", environment.getSystemEnvironment()));

            String[] activeProfiles = environment.getActiveProfiles();
            if (ArrayUtil.isEmptyArray(activeProfiles)) {
                Object profilesActive = systemProperties.get("spring.profiles.active");
                if (null != profilesActive) {
                    activeProfiles = profilesActive.toString().split(",");
                }
                if(ArrayUtil.isEmptyArray(activeProfiles)){
                    String profilesActiveEnv = systemEnvironment.get("SPRING_PROFILES_ACTIVE");
                    if (null != profilesActiveEnv) {
                        activeProfiles = profilesActiveEnv.split(",");
                    }
                }
            }
            List<String> envTypes = Arrays.asList(activeProfiles);
            List<String> presetEnvTypes = AppEnvType.envTypes();
            presetEnvTypes.retainAll(envTypes);
            // Zero matches put DEV's type in additionalProfiles, one becomes envType, and more
            // throw, as in the builder path.
            activeEnvTypeList = CollUtil.list(presetEnvTypes);
            if (activeEnvTypeList.isEmpty()) {
                activeEnvTypeList.add(envType);
                additionalProfiles.add(envType);
            } else if (activeEnvTypeList.size() == 1) {
                envType = activeEnvTypeList.get(0);
            } else {
                throw new RuntimeException(String.format("Multiple environment type variables exist:[%s].",
                  Strings.arrayToCommaDelimitedString(activeProfiles)));
            }
        }
        else {
            String[] activeProfiles = null;
            // Only this system property is consulted; args reach the application only when it
            // runs.
            String profilesActive = System.getProperty("spring.profiles.active", envType);
            if (null != profilesActive) {
                activeProfiles = profilesActive.split(",");
            }
            if (ArrayUtil.isNotEmptyArray(activeProfiles)) {
                List<String> envTypes = Arrays.asList(activeProfiles);
                List<String> presetEnvTypes = AppEnvType.envTypes();
                presetEnvTypes.retainAll(envTypes);
                activeEnvTypeList = CollUtil.list(presetEnvTypes);
                if (activeEnvTypeList.isEmpty()) {
                    activeEnvTypeList.add(envType);
                    additionalProfiles.add(envType);
                } else if (activeEnvTypeList.size() == 1) {
                    envType = activeEnvTypeList.get(0);
                } else {
                    throw new RuntimeException(String.format("Multiple environment type variables exist:[%s].",
                      Strings.arrayToCommaDelimitedString(activeProfiles)));
                }
            }
        }
        // Holds DEV's type only when no env type was found; otherwise empty.
        application.setAdditionalProfiles(StrUtil.toStringArray(additionalProfiles));

        // Null when the non-prereading branch skipped matching; the one-element list keeps the log
        // line meaningful.
        if (CollUtil.isEmptyColl(activeEnvTypeList)) {
            activeEnvTypeList = CollUtil.list(envType);
        }

        Function<Object[],String> joinFun = StringUtils::arrayToCommaDelimitedString;
        String startJarPath = SpringBootApplicationLauncher.class.getResource("/").getPath().split("!")[0];
        String activePros = joinFun.apply(activeEnvTypeList.toArray());
        System.out.println(String.format("----Environment variables [%s] readed during startup by jar [%s] .----",
          activePros, startJarPath));
        // Converts the chosen string back to an AppEnvType for the launcher services.
        AppEnvType appEnvType = AppEnvType.valueOf(envType);

        Properties props = System.getProperties();
        // A blank appName leaves any existing spring.application.name in place.
        if(StrUtil.isNotBlank(appName)){
            props.setProperty("spring.application.name", appName);
        }
        props.setProperty("spring.profiles.active", envType);
        props.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_ENV_TYPE,
          envType);
        props.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_IS_LOCAL,
          String.valueOf(isLocalEnv()));
        props.setProperty(SystemPropertiesConstants.Zodiac.SPRING_APP_DEV_MODE,
          String.valueOf(!envType.equalsIgnoreCase(AppEnvType.PROD.envType())));
        props.setProperty(SystemPropertiesConstants.Spring.SPRING_MAIN_ALLOW_BEAN_DEFINITION_OVERRIDING,
          Boolean.TRUE.toString());
        //Load launcher service
        SpringBootLauncherServiceLoader.runService(application, appName, appEnvType);

        // The application is returned without running, with its system properties and launcher
        // services already applied.
        return application;
    }


    /**
     * True when the OS name is known and not Linux; false on Linux or when the name is blank.
     */
    public static boolean isLocalEnv(){
        return StrUtil.isNotBlank(SystemPlatformUtil.OS_NAME) && !SystemPlatformUtil.isLinux();
    }


}
