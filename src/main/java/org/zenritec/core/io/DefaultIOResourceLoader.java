package org.zenritec.core.io;

import java.net.MalformedURLException;
import java.net.URL;

import org.springframework.core.io.DefaultResourceLoader;
import org.zenritec.sdk.toolkit.util.AssertUtil;
import org.zenritec.sdk.toolkit.util.file.FileToolUtil;

/**
 * Default implemention of {@link IOResourceLoader} .
 *
 */
public class DefaultIOResourceLoader extends DefaultResourceLoader implements IOResourceLoader {


	/**
	 * Kept separately from the parent's class loader. With the no-arg constructor it stays null
	 * until setClassLoader is called.
	 */
	private ClassLoader classLoader;


	/**
	 * Create a new DefaultIOResourceLoader.
	 */
	public DefaultIOResourceLoader() {
		super();
	}

	/**
	 * Create a new DefaultIOResourceLoader.
	 * @param classLoader the ClassLoader to load class path resources with
	 */
	public DefaultIOResourceLoader(ClassLoader classLoader) {
		super(classLoader);
		this.classLoader = classLoader;
	}



	@Override
	public void setClassLoader(ClassLoader classLoader) {
		// Updates both copies so the parent and getClassLoader agree.
		super.setClassLoader(classLoader);
		this.classLoader =  classLoader;
	}

	/**
	 * Return the ClassLoader to load class path resources with.
	 * <p>Will get passed to ClassPathIOResource's constructor for all
	 * ClassPathIOResource objects created by this resource loader.
	 * @see ClassPathIOResource
	 */
	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}



	@Override
	public IOResource getResource(String location) {
		AssertUtil.notNull(location , "Location must not be null");
		if (location.startsWith(CLASSPATH_URL_PREFIX)) {
			// The prefix is stripped, so "classpath:a/b.xml" loads "a/b.xml" through the class
			// loader.
			return new ClassPathIOResource(location.substring(CLASSPATH_URL_PREFIX.length()) , this.getClassLoader());
		} else {
			try {
				// Try to parse the location as a URL...
				URL url = new URL(location);
				return new UrlIOResource(url);
			} catch (MalformedURLException ex) {
				// No URL -> resolve as resource path.
				return this.getResourceByPath(location);
			}
		}
	}

	/**
	 * Return a Resource handle for the resource at the given path.
	 * <p>The default implementation supports class path locations.
	 * @param path the path to the resource
	 * @return the corresponding Resource handle
	 * @see ClassPathIOResource
	 */
	@Override
	protected IOResource getResourceByPath(String path) {
		// Any location that is neither classpath-prefixed nor a valid URL resolves on the class
		// path, never the file system.
		return new ClassPathContextResource(path , this.getClassLoader());
	}

	/**
	 * ClassPathIOResource that explicitly expresses a context in the resource path.
	 */
	private static class ClassPathContextResource extends ClassPathIOResource implements ContextIOResource {


		public ClassPathContextResource(String path , ClassLoader classLoader) {
			super(path , classLoader);
		}

		@Override
		public String getPathWithinContext() {
			return this.getPath();
		}

		@Override
		public IOResource createRelative(String relativePath) {
			// The relative path is resolved against this resource's own path and stays on the
			// class path.
			String pathToUse = FileToolUtil.applyRelativePath(this.getPath() , relativePath);
			return new ClassPathContextResource(pathToUse , this.getClassLoader());
		}
	}
}
