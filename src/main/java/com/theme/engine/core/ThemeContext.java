/*
 * Bundles a theme's file access and the scene's sensors in one object, built from an Android
 * Context and a folder path. ResourceManager resolves every path against the theme folder, either
 * decoding it as a bitmap or reading the whole file as UTF-8 text. SensorRegistry fits the
 * SensorFacade to the SensorSource interface by storing the requested type on each listener before
 * adding it. The constructor creates both helpers once, and the getters hand out those same
 * objects.
 */
package com.theme.engine.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allalor.u2beu2bb.u2beu2bb.sensor.SensorFacade;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * One theme's context: its files, read from the theme's folder, and the scene's sensors.
 */
public class ThemeContext {

    private final ResourceManager resourceManager;
    private final SensorRegistry sensorRegistry;

    /**
     * themePath is taken as the theme's folder; nothing checks here that it exists.
     */
    public ThemeContext(Context context, String themePath) {
        resourceManager = new ResourceManager(new File(themePath));
        sensorRegistry = new SensorRegistry(context);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public SensorRegistry getSensorRegistry() {
        return sensorRegistry;
    }

    /**
     * Reads the theme's files; paths are relative to the theme's folder.
     */
    public static class ResourceManager {
        private final File folder;

        ResourceManager(File folder) {
            this.folder = folder;
        }

        /** Null when the file is missing or is not an image. */
        public Bitmap getBitmap(String path) {
            // A relative path such as "bg.png" resolves to the file of that name inside the
            // folder.
            return BitmapFactory.decodeFile(new File(folder, path).getPath());
        }

        public String readFile(String path) throws IOException {
            File file = new File(folder, path);
            // The buffer is sized from the file's current length, and readFully fills it exactly.
            // A missing file throws FileNotFoundException when opened, and a file that shrinks
            // before it is read throws EOFException.
            byte[] bytes = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
            }
            // Byte sequences that are not valid UTF-8 become replacement characters rather than
            // throwing.
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /**
     * The scene's sensors: the project's SensorFacade, which listeners register with by type.
     * Values reach them when the facade is flushed.
     */
    public static class SensorRegistry extends SensorFacade implements SensorSource {

        SensorRegistry(Context context) {
            super(context);
        }

        @Override
        public void register(SensorListener listener, int type) {
            // The type is stored on the listener first, so it is already set when addListener
            // receives the listener.
            listener.sensorType = type;
            addListener(listener);
        }
    }
}
