/*
 * Base for IOResource types that copy their input stream to a local file and report progress to an
 * optional listener. saveToFile reads in 1 KB chunks and adds each chunk's length to saveSize. It
 * fires startEvent before reading, handleDataEvent after each chunk and endEvent in the finally
 * block; listener exceptions are logged and never stop the copy. Relative resources are rejected,
 * and equality depends only on getDescription.
 */
package org.zenritec.core.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.AbstractResource;

/**
 * Abstract base implementation of {@link IOResource}, which can save its content
 * read from {@link #getInputStream()} to a local file.
 *
 */
public abstract class AbstractIOResource extends AbstractResource implements IOResource  {


	private static     Logger log      = LoggerFactory.getLogger(AbstractIOResource.class);
	/**
	 * Running byte total across every saveToFile call on this instance, never reset; volatile
	 * makes each update visible to threads polling getSaveSize.
	 */
	protected volatile long   saveSize = 0;

	protected AbstractIOResource() {}

	/**
	 * Relative resources are not supported.
	 * <p>
	 * The default implementation always throws a FileNotFoundException.
	 */
	@Override
	public IOResource createRelative(String relativePath)
			throws IOException {
		throw new FileNotFoundException(
				"Cannot create a relative resource for " + getDescription());
	}


	@Override
	public boolean equals(Object obj) {
		// Any IOResource with an equal description counts as equal, even one of another class.
		return (obj == this || (obj instanceof IOResource && ((IOResource) obj)
				.getDescription().equals(getDescription())));
	}

	@Override
	public void release() {
		// do nothing
	}

	/**
	 * endEvent sits in finally, so a listener gets both start and end even when the stream is null
	 * or an IOException propagates.
	 */
	public void saveToFile(File destinationFile , IOResourceHandleListener<AbstractIOResource> listener)
			throws IOException {
		InputStream           stFileInputStream = null;
		FileOutputStream      stFileOutputStream   = null;
		OutputStream bufferedOutput      = null;
		try {
			if (listener != null) {
				try {
					listener.startEvent(this, destinationFile);
				} catch (Exception e) {
					log.error("" , e);
				}
			}

			stFileInputStream = this.getInputStream();

			// A null stream ends the save without creating or truncating the destination file;
			// endEvent still fires.
			if (stFileInputStream == null) {
				return;
			}

			stFileOutputStream = new FileOutputStream(destinationFile);
			bufferedOutput = new BufferedOutputStream(stFileOutputStream);

			int    arraySize = 1024;
			int    readLength;
			byte[] buffer    = new byte[arraySize];

			while ((readLength = stFileInputStream.read(buffer)) != -1) {
				// 文件内容写入文件
				bufferedOutput.write(buffer , 0 , readLength);
				// Example: a 2500-byte input adds 1024, 1024, then 452, with a handleDataEvent
				// after each.
				saveSize+=readLength;

				if (listener != null) {
					try {
						listener.handleDataEvent(this, destinationFile);
					} catch (Exception e) {
						log.error("" , e);
					}
				}
			}

			bufferedOutput.flush();
		} catch (IOException e) {
			throw e;
		} finally {

			// endEvent fires before the streams are closed; on success the data was already
			// flushed.
			if (listener != null) {
				try {
					listener.endEvent(this, destinationFile);
				} catch (Exception e) {
					log.error("" , e);
				}
			}

			if (stFileInputStream != null) {
				try {
					stFileInputStream.close();
				} catch (IOException e) {
					log.error("" , e);
				}
			}

			// Closing the buffered stream also closes the FileOutputStream beneath it, so the
			// close below has no further effect.
			if (bufferedOutput != null) {
				try {
					bufferedOutput.close();
				} catch (Exception e) {
					log.error("" , e);
				}
			}

			if (stFileOutputStream != null) {
				try {
					stFileOutputStream.close();
				} catch (IOException e) {
					log.error("" , e);
				}
			}
		}
	}

	public void saveToFile(File destinationFile)
			throws IOException {
		this.saveToFile(destinationFile , null);
	}

	public long getSaveSize() {
		return this.saveSize;
	}
}
