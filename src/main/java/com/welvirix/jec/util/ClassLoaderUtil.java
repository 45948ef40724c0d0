package com.welvirix.jec.util;

import java.net.MalformedURLException;
import java.net.URL;

public class ClassLoaderUtil
{
    /**
     * returns the url that matches the parameterized resource name.
     * @param resource URL or name of resource to resolve in classpath
     * @return URL
     */
    public static URL loadResource(final String resource) {
        URL url = null;
        // Null or empty names skip every lookup and return null.
        if (resource != null && resource.length() != 0) {
            try {
                url = new URL(resource);
            } catch (final MalformedURLException e1) {
                // A name that is not a full URL is looked up on the classpath. A name without a
                // leading slash resolves relative to this class's package.
                url = ClassLoaderUtil.class.getResource(resource);
                if (url == null) {
                    final ClassLoader cl = ClassLoaderUtil.class.getClassLoader();
                    // A null class loader means the bootstrap loader, so the second lookup is
                    // skipped.
                    if (cl != null) {
                        url = cl.getResource(resource);
                    }
                }
            }
        }
        return url;
    }

}
