/*
 * Collects page-visit and click events as JSON strings, stores them in an append-only file on its
 * own background thread, and uploads them from time to time. The first getInstance call builds the
 * service and starts its thread; the log methods route events through logEvent into an in-memory
 * queue. Every three seconds run writes the queue to cacheFile. When no upload is running, the
 * network is up, sendInterval has passed and data exists, run renames cacheFile to pendingFile and
 * reads it on the shared executor. Parsed events go through handler to LogStatisticsRequest, whose
 * callbacks on this object clear the uploading flag.
 */
package com.lorrevo.mobile.log.statistics;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.brilelia.lib.foundation.device.MKDevice;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.log.statistics.LogStatisticsType.LOG_ACTION_TYPE;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.FileUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.PreferencesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsService extends Thread implements HttpEngine.CallBack {
    private static final String TAG = "StatisticsService";

    private final static int SLEEP_INTERVAL_MS = 3000;
    /**
     * This is the width of the int that starts the file and of the int before each block. The
     * file-start int holds the byte offset where the next block will be written.
     */
    private final static int HEADER_SIZE = 4;

    /**
     * The flag is static, so run keeps a second started thread of this class out of the loop.
     */
    private static boolean started = false;
    private Context context;
    private File cacheFile;
    private File pendingFile;
    private RandomAccessFile fileAccess;

    private LinkedBlockingQueue<String> eventQueue;

    private ByteArrayOutputStream byteBuffer;
    private DataOutputStream dataOutput;

    private long lastSendTime;
    /**
     * run compares this with millisecond timestamps, so it acts as a number of milliseconds.
     */
    private int sendInterval;
    /**
     * This is set before each upload and cleared on every completion path. run starts no new
     * upload while it is set.
     */
    private boolean uploading;

    private static StatisticsService instance;
    /**
     * Keyed by getDeviceKey. An entry means a visit or click has already been logged in the
     * current visit window.
     */
    private Map<String, String> loggedPages = new HashMap<>();

    public long visitTime = 0;

    /**
     * This Handler is created without a Looper, so uploadEvents runs on the Looper of the thread
     * that constructed the service, not on the executor thread that read the file.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogStatisticsRequest.uploadEvents((JSONArray) msg.obj, StatisticsService.this);
        }
    };

    public StatisticsService() {
        context = BaseApplication.getInstance();
        byteBuffer = new ByteArrayOutputStream();
        dataOutput = new DataOutputStream(byteBuffer);
        eventQueue = new LinkedBlockingQueue<>();

        cacheFile = new File(context.getFilesDir(), ".cm_stat5");
        pendingFile = new File(context.getFilesDir(), ".cm_stat5.sdi");

        // A stored preference value wins; the resource integer is only the fallback.
        sendInterval = PreferencesUtils.getInt(context, "key_state_time", context.getResources().getInteger(R.integer.send_stat_interval)) ;

        // The thread starts inside the constructor, so getInstance always returns a service that
        // is already running.
        this.start();
    }

    public static StatisticsService getInstance() {
        if (instance == null) {
            synchronized (StatisticsService.class) {
                if (instance == null) {
                    instance = new StatisticsService();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转（逻辑上的跳转）到本页面,inKeys不确定是什么可传任意字符如id号是惟一值就传id=12345
     *
     * @param logPage 本页面唯一标识LogStatisticsType.LOG_LOCATE_PAGE里找
     * @param inKeys  跳转进来的事件标识  生成方式为：跳转方式+“_”+跳转过来的独有值
     * @param data    额外字典的表及数据内容
     */
    public void logVisit(String logPage, String inKeys, Map<String, Object> data) {
        logVisitFiltered(logPage, inKeys, data, true);
    }

    /**
     * With visitAgain false, a visit is logged only once per device key. For example, a second
     * logVisitFiltered(..., false) call is skipped until markVisitEnd changes visitTime and with
     * it the key.
     */
    public void logVisitFiltered(String logPage, String inKeys, Map<String, Object> data, boolean visitAgain) {
        if (visitAgain) {
            StringBuffer buffer = new StringBuffer();
            // The page name, an underscore and the current millis become page_entry, while the
            // device key becomes action_entry.
            buffer.append(logPage).append("_").append(System.currentTimeMillis());

            logEvent(logPage, inKeys, null, getDeviceKey(), buffer.toString(), data, LOG_ACTION_TYPE.ACTION_VISIT);
            loggedPages.put(getDeviceKey(), getDeviceKey());
        } else if (TextUtils.isEmpty(loggedPages.get(getDeviceKey()))) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(logPage).append("_").append(System.currentTimeMillis());

            logEvent(logPage, inKeys, null, getDeviceKey(), buffer.toString(), data, LOG_ACTION_TYPE.ACTION_VISIT);
            loggedPages.put(getDeviceKey(), getDeviceKey());
        }
    }
    public void logVisitAlways(String logPage, String inKeys, Map<String, Object> data) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(logPage).append("_").append(System.currentTimeMillis());

        logEvent(logPage, inKeys, null, getDeviceKey(), buffer.toString(), data, LOG_ACTION_TYPE.ACTION_VISIT);
        loggedPages.put(getDeviceKey(), getDeviceKey());
    }
    /**
     * 从本页面记录点击事件  当点击跳转时需要同时做一个visit事件，inKeys值保持与本页的pageId保持一致；
     * 当为按钮事件（非跳转），实际的页面点击事件时spm为“该页面activity名字+“_”+事件名”字符串即可，比如：商品列表页面为ProductList，
     * 在商品列表页面里点击分类，该事件的spm的值为：ProductList_ClickCategory
     *
     * @param logPage 本页面唯一标识LogStatisticsType.LOG_LOCATE_PAGE里找
     * @param inKeys  跳转进来的事件标识  生成方式为：跳转方式+“_”+跳转过来的独有值
     * @param spm     页面点击事件名字
     * @param data    额外字典的表及数据内容
     */
    public void logClick(String logPage, String inKeys, String spm, Map<String, Object> data) {
        // Clicks pass no entry keys, so their events carry neither action_entry nor page_entry.
        logEvent(logPage, inKeys, spm, null, null, data, LOG_ACTION_TYPE.ACTION_CLICK);
        loggedPages.put(getDeviceKey(), getDeviceKey());
    }

    /**
     * Joins the device id, MAC address and visitTime with underscores. The key changes whenever
     * markVisitEnd or resetVisitTime changes visitTime.
     */
    public String getDeviceKey() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(MKDevice.getDeviceId()).append("_").append(MKDevice.getMacAddress(BaseApplication.getInstance())).append("_").append(getVisitTime());
        return buffer.toString();
    }

    /**
     * 事件log，记录跳转事件为visit，点击事件为click
     *
     * @param logPage         本页面唯一标识
     * @param inKeys          跳转进来的事件标识  生成方式为：跳转方式+“_”+跳转过来的独有值
     * @param spm             如为点击事件的话，该对应点击事件的标识
     * @param inPageKey       入口标识（action_entry）
     * @param currentPageKey  页面入口标识（page_entry）
     * @param data            额外字段的数据内容
     * @param visibilityEvent 行为事件
     */
    public void logEvent(String logPage, String inKeys, String spm, String inPageKey, String currentPageKey, Map<String, Object> data, String visibilityEvent) {
        // Caller data goes in first, so page, action, the entry keys and visit_time overwrite any
        // data keys with the same name. Empty optional values are left out instead of being sent
        // as empty strings.
        Map<String, Object> params = new HashMap<>();
        if (data != null) {
            params.putAll(data);
        }
        if (!TextUtils.isEmpty(logPage)) params.put("page", logPage);
        params.put("action", visibilityEvent);
        if (!TextUtils.isEmpty(inKeys)) params.put("in_keys", inKeys);
        if (!TextUtils.isEmpty(spm)) params.put("spm", spm);
        if (!TextUtils.isEmpty(inPageKey)) params.put("action_entry", inPageKey);
        if (!TextUtils.isEmpty(currentPageKey)) params.put("page_entry", currentPageKey);
        params.put("visit_time", System.currentTimeMillis());

        enqueue(toJson(params));
        LogUtils.logError(TAG, "log:" + toJson(params));
    }

    protected void enqueue(String content) {
        enqueue(content, false);
    }

    /**
     * Null or empty argument lists enqueue nothing. The builder capacity is only a starting size.
     */
    protected void enqueueConcat(String... args) {
        if (args == null || args.length <= 0) {
            return;
        }

        StringBuilder builder = new StringBuilder(args.length * 6);
        for (String arg : args) {
            builder.append(arg);
        }
        enqueue(builder.toString());
    }

    /**
     * The queue is unbounded, so put does not wait for space. interrupt wakes run from its sleep
     * so the queue is flushed at once instead of after up to three seconds.
     */
    protected void enqueue(String content, boolean forceUpload) {
        try {
            eventQueue.put(content);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (forceUpload) {
            interrupt();
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // 确保只有一个线程在运行
        if (started)
            return;
        started = true;

        while (true) {
            try {
                // An interrupt from enqueue ends the sleep early. The exception is swallowed so
                // the loop simply goes on.
                sleep(SLEEP_INTERVAL_MS);
            } catch (InterruptedException e) {
            }

            if (eventQueue.size() > 0) {
                flushQueue();
            }

            // A lastSendTime of 0 means this instance has sent nothing yet, so the first upload
            // does not wait for sendInterval.
            if (!uploading
                    && NetworkUtils.isNetworkAvailable(context)
                    && (lastSendTime == 0 || (lastSendTime + sendInterval < System.currentTimeMillis()))
                    && cacheFile.length() > 0) {
                // After a failed upload, pendingFile still exists and is sent again as it is,
                // while new events keep collecting in cacheFile.
                if (!pendingFile.exists()) {
                    rotateFile();
                }
                uploadAsync();
            }
        }
    }

    /**
     * Closing and dropping the handle makes the next flushQueue open a new file at the cacheFile
     * path, which starts again at offset HEADER_SIZE.
     */
    private void rotateFile() {
        FileUtils.renameFile(cacheFile.getAbsolutePath(), pendingFile.getAbsolutePath());
        if (fileAccess != null) {
            try {
                fileAccess.close();
                fileAccess = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadAsync() {
        // The flag is set on the run thread before the task is queued, so the next loop pass
        // already sees it.
        uploading = true;
        ThreadPoolUtil.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                loadPendingEvents();
            }
        });
    }

    /**
     * Appends all queued events as one length-prefixed block and moves the header to the new end.
     * Example: on an empty file the offset is 4, so a 100-byte block writes its length at byte 4
     * and its bytes at 8 to 107, and the header becomes 4 + 4 + 100 = 108.
     */
    private void flushQueue() {
        try {
            if (fileAccess == null) {
                fileAccess = new RandomAccessFile(cacheFile, "rw");
            }

            int offset = HEADER_SIZE;
            // A file of HEADER_SIZE bytes or fewer has no header to read, so writing starts right
            // after the header slot.
            if (fileAccess.length() > HEADER_SIZE) {
                fileAccess.seek(0);
                offset = fileAccess.readInt();
            }

            if (offset > HEADER_SIZE) {
                fileAccess.seek(offset);
            } else {
                fileAccess.seek(HEADER_SIZE);
            }

            // byteBuffer and dataOutput are reused between flushes, so reset clears the previous
            // block.
            byteBuffer.reset();
            while (eventQueue.size() > 0) {
                // writeUTF puts a two-byte length before the modified UTF-8 bytes of each event.
                dataOutput.writeUTF(eventQueue.poll());
            }
            dataOutput.flush();

            byte[] out = byteBuffer.toByteArray();
            fileAccess.writeInt(out.length);
            fileAccess.write(out);

            fileAccess.seek(0);
            fileAccess.writeInt(offset + HEADER_SIZE + out.length);
            // sync forces the block and the header to storage before a later pass can rename the
            // file.
            fileAccess.getFD().sync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the header to find how many payload bytes follow, then reads block by block until they
     * are used up. Example: a header of 162 gives 158 bytes; a 100-byte block leaves 158 - 104 =
     * 54, then a 50-byte block leaves 0.
     */
    final void loadPendingEvents() {
        DataInputStream inputStream = null;
        try {
            inputStream = new DataInputStream(new FileInputStream(pendingFile));

            int size = inputStream.readInt();
            size -= HEADER_SIZE;

            // A file holding only its header has nothing to send, so it is removed and treated as
            // a finished send.
            if (size <= 0) {
                pendingFile.delete();
                lastSendTime = System.currentTimeMillis();
                uploading = false;
                return;
            }

            JSONArray eventArray = new JSONArray();
            byte[] data;
            String content;
            while (size > 0 && (data = FileUtils.readByteArray(inputStream)) != null) {
                DataInputStream entryStream = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));
                // One block holds several events, so it is read entry by entry until
                // readNullableUTF returns null.
                while ((content = FileUtils.readNullableUTF(entryStream)) != null) {
                    eventArray.put(new JSONObject(content));
                }
                size = size - (HEADER_SIZE + data.length);
            }

            if (eventArray.length() > 0) {
                Message msg = new Message();
                msg.obj = eventArray;
                // uploading stays true here; the HttpEngine callbacks clear it.
                handler.sendMessage(msg);

            } else {
                pendingFile.delete();
                lastSendTime = System.currentTimeMillis();
                uploading = false;
            }
        } catch (Exception e) {
            // Any read or parse error discards the whole pending file, and lastSendTime is not
            // moved forward.
            e.printStackTrace();
            LogUtils.logError(TAG, e.toString());
            pendingFile.delete();
            uploading = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * HTML escaping is off, so characters such as <, > and & are written as they are instead of as
     * unicode escapes.
     */
    private String toJson(Map<String, Object> map) {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(map);
    }

    public void markVisitEnd() {
        // The entry must be removed before visitTime changes, because after that getDeviceKey
        // returns a different key.
        if (!TextUtils.isEmpty(loggedPages.get(getDeviceKey()))) {
            loggedPages.remove(getDeviceKey());

        }
        visitTime = System.currentTimeMillis();
    }

    public long getVisitTime() {
        return visitTime;
    }
    public void resetVisitTime(){
        // With visitTime at 0, the device key ends in _0.
        visitTime = 0;
    }

    @Override
    public void onSuccess(Object result) {
        // Of the upload's outcomes only success removes the pending file; failure and error keep
        // it for the next cycle.
        pendingFile.delete();
        lastSendTime = System.currentTimeMillis();
        uploading = false;
    }

    @Override
    public void onFailure(BaseBean result) {
        // pendingFile and lastSendTime stay as they were, so the same file is sent again on a
        // later pass once the other conditions hold.
        uploading = false;
    }

    @Override
    public void onError(Exception e) {
        uploading = false;
    }
}
