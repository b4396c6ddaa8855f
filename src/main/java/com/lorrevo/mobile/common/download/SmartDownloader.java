/*
 * Downloads one HTTP resource into a file with several DownloadThread workers, each given the same
 * block size and its own number from 1. download asks the server for the length, sizes the file to
 * it, starts the workers and then polls them on the calling thread. Polling ends when all workers
 * finish, a failure is flagged or stop is called. updateThreadPosition, addDownloadedSize and
 * notifyThreadFailed change the state the polling loop reads.
 */
package com.lorrevo.mobile.common.download;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file with several DownloadThreads, each fetching one block of it by HTTP range,
 * and reports the bytes received so far.
 */
public class SmartDownloader {

    private static final int POLL_INTERVAL_MS = 300;

    private final URL url;
    private final File saveFile;
    private final int threadCount;
    /**
     * Has threadCount + 1 slots, so each worker number from 1 to threadCount is a valid index.
     */
    private final int[] threadPositions;
    private long downloadedSize;
    private int fileSize;
    /**
     * volatile, so the polling loop sees a failure or stop flagged on another thread at its next
     * check.
     */
    private volatile boolean failed;
    private volatile boolean stopped;
    private DownloadThread[] threads;

    public SmartDownloader(String downloadUrl, File saveFile, int threadCount) throws java.net.MalformedURLException {
        this.url = new URL(downloadUrl);
        this.saveFile = saveFile;
        // At least one worker, even for a zero or negative count.
        this.threadCount = Math.max(1, threadCount);
        this.threadPositions = new int[this.threadCount + 1];
    }

    public int getFileSize() {
        return fileSize;
    }

    synchronized void updateThreadPosition(int threadIndex, int position) {
        threadPositions[threadIndex] = position;
    }

    /**
     * Synchronized with the progress read in download, so a report never sees a half-updated
     * total.
     */
    synchronized void addDownloadedSize(int size) {
        downloadedSize += size;
    }

    void notifyThreadFailed() {
        failed = true;
    }

    /**
     * Sets the flag the polling loop checks and stops every worker already created. Before
     * download creates workers, only the flag is set.
     */
    public void stop() {
        stopped = true;
        if (threads != null) {
            for (DownloadThread thread : threads) {
                if (thread != null) {
                    thread.stop();
                }
            }
        }
    }

    /**
     * Runs the download on the calling thread until it ends; true when the whole file arrived.
     */
    public boolean download(SmartDownloadProgressListener listener) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("GET");
        // getContentLength gives -1 when the length is unknown, and the exception then ends the
        // download before any file is written.
        fileSize = connection.getContentLength();
        connection.disconnect();
        if (fileSize <= 0) {
            throw new IllegalStateException("unknown file size of " + url);
        }
        if (saveFile.getParentFile() != null) {
            saveFile.getParentFile().mkdirs();
        }
        // Sizing the file first means every byte range exists before any worker starts.
        RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
        try {
            file.setLength(fileSize);
        } finally {
            file.close();
        }

        // Rounds up so the blocks cover the whole file: 10 bytes over 3 threads gives blocks of 4,
        // and 12 bytes of blocks span the 10.
        int blockSize = (fileSize + threadCount - 1) / threadCount;
        threads = new DownloadThread[threadCount];
        for (int i = 0; i < threadCount; i++) {
            threads[i] = new DownloadThread(this, url, saveFile, blockSize, 0, i + 1, threadCount);
            new Thread(threads[i]).start();
        }
        boolean running = true;
        // Each round sleeps 300 ms, keeps running while any worker is unfinished, and reports the
        // byte total read under the lock. The last report therefore comes after the last worker
        // has ended.
        while (running && !failed && !stopped) {
            Thread.sleep(POLL_INTERVAL_MS);
            running = false;
            for (DownloadThread thread : threads) {
                if (!thread.isFinished()) {
                    running = true;
                }
            }
            if (listener != null) {
                synchronized (this) {
                    listener.onProgressChanged((int) downloadedSize);
                }
            }
        }
        // On failure, the workers that are still running are told to stop.
        if (failed) {
            for (DownloadThread thread : threads) {
                thread.stop();
            }
        }
        // Success needs no failure, no stop, and at least fileSize bytes counted.
        return !failed && !stopped && downloadedSize >= fileSize;
    }
}
