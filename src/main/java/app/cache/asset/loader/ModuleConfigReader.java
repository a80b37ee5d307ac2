/*
 * Reads every file in one asset directory fully into memory and returns their UTF-8 contents as a
 * list, in the order the asset manager lists the names.
 */
package app.cache.asset.loader;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ModuleConfigReader {
    private ModuleConfigReader() {
    }

    public static List<String> readAgents(Context context, String dir) throws IOException {
        AssetManager assets = context.getAssets();
        List<String> agents = new ArrayList<>();
        for (String name : assets.list(dir)) {
            InputStream in = assets.open(dir + "/" + name);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1 KB chunks until read returns -1, so a file of any size is read
                // whole.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                agents.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                // Closing in finally releases each stream even when reading throws; the
                // IOException then propagates and no list is returned.
                in.close();
            }
        }
        return agents;
    }
}
