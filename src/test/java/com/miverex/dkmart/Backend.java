package com.miverex.dkmart;

import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Path;

/**
 * Uses a backend already listening on 127.0.0.1:80/443 (java stubs/backend/ShopBackend.java), else starts ShopBackend
 * in this JVM, once.
 */
final class Backend {
    private Backend() {}

    static synchronized void ensure() throws Exception {
        if (listening(Integer.getInteger("backend.httpPort", 80)) && listening(Integer.getInteger("backend.httpsPort", 443))) return;
        // system properties are JVM-wide: Robolectric's per-SDK sandbox class loaders share them
        if (System.getProperties().putIfAbsent("backend.inJvm", "started") == null) {
            try {
                // ShopBackend is in the default package (stubs/backend, a test source root): it can only be named by reflection
                Class.forName("ShopBackend").getMethod("start", Path.class).invoke(null, Path.of("stubs/backend"));
            } catch (InvocationTargetException e) {
                System.getProperties().remove("backend.inJvm");
                throw (Exception) e.getCause();
            }
            System.out.println("Backend: ShopBackend started inside the test JVM");
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
