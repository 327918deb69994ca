/*
 * Stand-in for the keyboard app's skin service (the IME packages com.xime.latin.lite, com.rendalia.ime.latin.lite,
 * com.rendalia.ime.latin.flash answer the action com.rendalia.ime.skin.SKIN with a SkinInterface binder).
 * Not the keyboard: it takes skin zips whose meta.json version it supports, keeps the last one, and tells whether
 * its keyboard is the current input method.
 */
package com.rendalia.ime.latin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.SkinInterface;

public class SkinService extends Service {

    /** Highest skin format (meta.json "version") this keyboard build reads. */
    public static int supportedVersion = 3;

    /** The last skin taken, as sent. */
    public static byte[] currentSkin;

    private String keyboardPackage;

    private final SkinInterface.SkinInterfaceStub binder = new SkinInterface.SkinInterfaceStub() {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int getVersion() {
            return supportedVersion;
        }

        @Override
        public boolean updateSkin(byte[] contents) {
            try {
                ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(contents));
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if ("meta.json".equals(entry.getName())) {
                        ByteArrayOutputStream meta = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = zis.read(buffer)) > 0) {
                            meta.write(buffer, 0, n);
                        }
                        int version = new JSONObject(meta.toString("utf-8")).optInt("version", 0);
                        if (version > supportedVersion) {
                            return false;
                        }
                        currentSkin = contents;
                        return true;
                    }
                }
            } catch (Exception e) {
                // not a skin zip
            }
            return false;
        }

        @Override
        public boolean isCurrentIme() {
            String current = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            return current != null && keyboardPackage != null && current.startsWith(keyboardPackage + "/");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        keyboardPackage = intent.getPackage();
        return binder;
    }
}
