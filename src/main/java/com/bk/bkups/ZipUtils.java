/*
 * Zips a folder's regular files into one archive under forward-slash relative names, and unzips an
 * archive into a target folder, rejecting entries that would land outside it; /bk writes with
 * zipFolder and the backups menu restores with unzip.
 */
package com.bk.bkups;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.Nullable;

public class ZipUtils {

    /** Zips the folder's files, with paths relative to it; progress gets the percent done. */
    public static void zipFolder(Path folder, Path zip, int level, @Nullable IntConsumer progress) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) { files = walk.filter(Files::isRegularFile).toList(); }
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.setLevel(level);
            for (int i = 0; i < files.size(); i++) {
                out.putNextEntry(new ZipEntry(folder.relativize(files.get(i)).toString().replace('\\', '/')));
                Files.copy(files.get(i), out);
                out.closeEntry();
                // Integer percent after each file: 3 files report 33, 66, 100; an empty folder
                // writes an empty zip and reports nothing.
                if (progress != null) progress.accept((i + 1) * 100 / files.size());
            }
        }
    }

    public static void unzip(Path zip, Path target) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Path out = target.resolve(entry.getName()).normalize();
                // An entry like ../x normalizes outside target and stops the unzip with an
                // IOException.
                if (!out.startsWith(target.normalize())) throw new IOException("Bad entry: " + entry.getName());
                Files.createDirectories(entry.isDirectory() ? out : out.getParent());
                if (!entry.isDirectory()) Files.copy(in, out);
            }
        }
    }
}
