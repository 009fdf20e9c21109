// Run and test helper for the stand-in skins server: sends the app's fixed image and API hosts to it.
package com.norlavik.skinsforgirls.stub;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import okhttp3.Interceptor;

public class HostMap {
    // System properties, so every class loader (each Robolectric sandbox has its own) shares them
    private static final String PORT = "skins.stub.port";
    private static final String INSTALLED = "skins.stub.installed";

    /**
     * From now on every http and https URL opened in this JVM goes to http://127.0.0.1:<server port><path>?<query>.
     * The URL handler factory is installed once per JVM; later calls only move it to the new server.
     */
    public static synchronized void install(SkinsServer server) throws IOException {
        System.setProperty(PORT, String.valueOf(server.port()));
        if (System.getProperty(INSTALLED) != null) return;
        // made before the factory, so it keeps the JDK's own http handler; URLs resolved against it inherit that
        URL base = new URL("http://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return new URL(base, "//127.0.0.1:" + port() + u.getFile()).openConnection();
            }
        });
        System.setProperty(INSTALLED, "true");
    }

    /** For an OkHttp client (Picasso's downloader): the same rewrite on each request. */
    public static Interceptor interceptor() {
        return chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build()).build());
    }

    private static int port() {
        return Integer.parseInt(System.getProperty(PORT));
    }
}
