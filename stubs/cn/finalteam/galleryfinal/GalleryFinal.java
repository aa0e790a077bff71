// Stand-in for GalleryFinal: there is no camera or album here; a pick answers with a small plain PNG it writes into the cache dir.
package cn.finalteam.galleryfinal;

import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static int count;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /**
     * Both openCamera and openGallerySingle ignore the FunctionConfig here and open no screen,
     * answering through pick. The library starts its camera or album activity and applies those
     * options.
     */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, callback);
    }

    private static void pick(final int requestCode, final OnHanlderResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (coreConfig == null) {
            main.post(() -> callback.onHanlderFailure(requestCode, "GalleryFinal.init was not called"));
            return;
        }
        try {
            File file = new File(coreConfig.context.getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + (++count) + ".png");
            writePng(file, 64, 64, 0x5B9BD5);
            final List<PhotoInfo> photos = new ArrayList<>();
            photos.add(new PhotoInfo(file.getAbsolutePath()));
            main.post(() -> callback.onHanlderSuccess(requestCode, photos));
        } catch (IOException e) {
            main.post(() -> callback.onHanlderFailure(requestCode, e.toString()));
        }
    }

    private static void writePng(File file, int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < height; y++) {
            deflater.write(0);
            for (int x = 0; x < width; x++) {
                deflater.write(rgb >> 16);
                deflater.write(rgb >> 8);
                deflater.write(rgb);
            }
        }
        deflater.close();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
