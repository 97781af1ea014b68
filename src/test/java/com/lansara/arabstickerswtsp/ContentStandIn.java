package com.lansara.arabstickerswtsp;

import android.content.Context;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;

/**
 * Starts the content stand-in once and points the app's base_url setting at it.
 */
public final class ContentStandIn {
    private static ContentServer server;

    public static String serve(Context context) throws IOException {
        if (server == null) {
            server = ContentServer.start(new File("stubs/content"), 0);
        }
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("base_url", server.baseUrl()).commit();
        return server.baseUrl();
    }
}
