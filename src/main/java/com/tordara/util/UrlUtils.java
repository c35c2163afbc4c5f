package com.tordara.util;

import java.net.URL;

/**
 * Pomocne metody pro praci s URL adresami.
 */
public class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Metoda pridava k jmenu hosta v url i port. Host je prvni cast cesty,
     * ktera obsahuje tecku nebo je "localhost". Pokud uz port ma, url se nemeni.
     *
     * @param url  retezec s url
     * @param port port
     * @return url s portem
     */
    public static String addPortToUrl(String url, int port) {
        String[] parts = url.split("/");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0) {
                continue;
            }

            if (parts[i].contains(".") || parts[i].equals("localhost")) {
                if (!parts[i].contains(":")) {
                    parts[i] += ":" + port;
                }
                break;
            }
        }

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0) {
                result.append("/");
            } else {
                result.append(parts[i]);
                // split drops trailing empty strings, so a trailing slash in the input is not
                // kept.
                if (i < parts.length - 1) {
                    result.append("/");
                }
            }
        }

        return result.toString();
    }

    public static String addPathToUrl(String url, String path) {
        StringBuilder result = new StringBuilder();
        result.append(url);

        // Joins with exactly one slash: "a/" + "/b" and "a" + "b" both give "a/b".
        if (!url.endsWith("/")) {
            result.append("/");
        }

        if (path.startsWith("/")) {
            result.append(path.substring(1));
        } else {
            result.append(path);
        }

        return result.toString();
    }

    /**
     * Prida k url dalsi cast cesty.
     */
    public static String addPathToUrl(URL url, String path) {
        return addPathToUrl(url.toString(), path);
    }
}
